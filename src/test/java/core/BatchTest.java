/*
 * Drives batch processing and drag-and-drop through the one shared window from App. Each test
 * starts from the start options and an empty file list, then writes four copies of App.song into
 * nested folders a, a/x, b and b/x under a temporary root and checks where the text files land.
 * batch() puts every song into MID2TXT.files and the visible fileList, then fires select-all and
 * batch process in that order. PathFolderPair is also called directly to check the folder names it
 * derives.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BatchTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private File in;
	private File[] mids;

	@Before public void setUp() throws Exception {
		App.start();
		// The file list lives in the shared window, so clearing it first keeps files from an
		// earlier test out of this batch.
		App.fire(MID2TXT.batchOptionsButtons[1], "CLEAR FILE LIST");
		in = tmp.newFolder("in");
		mids = new File[] {App.song(new File(in, "a"), "one.mid"), App.song(new File(in, "a/x"), "two.mid"),
			App.song(new File(in, "b"), "three.mid"), App.song(new File(in, "b/x"), "four.mid")};
	}

	// Asserts that dir holds exactly one file, the text of the named .mid.
	private static void assertText(File dir, String name) throws Exception {
		// Only .txt names are counted, so the nested x folder beside the text in a or b does not
		// spoil the count of one.
		final String[] found = dir.list((d, n) -> n.endsWith(".txt"));
		assertEquals(dir + ": " + Arrays.toString(found), 1, found.length);
		assertTrue(found[0], found[0].startsWith("M2T_" + name + "_"));
		// The header line keeps the base name as given and adds an upper-case extension, e.g.
		// FILE: "one.MID".
		assertTrue(App.read(new File(dir, found[0])).contains("FILE: \"" + name + ".MID\""));
	}

	private void batch() {
		for (File f : mids) {
			// Each file goes into MID2TXT.files and its absolute path into fileList, in the same
			// order.
			MID2TXT.files.add(f);
			MID2TXT.fileList.add(f.getAbsolutePath());
		}
		App.fire(MID2TXT.batchOptionsButtons[2], "FILE LIST SELECT ALL");
		App.fire(MID2TXT.batchOptionsButtons[4], "BATCH PROCESS SELECTION");
	}

	@Test public void batchWritesBesideEachFile() throws Exception {
		batch();
		assertText(new File(in, "a"), "one");
		assertText(new File(in, "a/x"), "two");
		assertText(new File(in, "b"), "three");
		assertText(new File(in, "b/x"), "four");
	}

	@Test public void batchMirrorsTheFoldersUnderTheOutputPath() throws Exception {
		final File o3 = tmp.newFolder("o3");
		MID2TXT.outputPathCheckbox.setState(true);
		// The path ends in a separator. The test then expects o3 to hold only the top folders a
		// and b, each with x nested inside, and the input folder a to get no text.
		MID2TXT.outputPathString = o3.getAbsolutePath() + File.separator;
		batch();
		assertEquals(Arrays.toString(o3.list()), 2, o3.list().length);
		assertText(new File(o3, "a"), "one");
		assertText(new File(o3, "a/x"), "two");
		assertText(new File(o3, "b"), "three");
		assertText(new File(o3, "b/x"), "four");
		assertEquals(0, new File(in, "a").list((d, n) -> n.endsWith(".txt")).length);
	}

	@Test public void folderNamesNestUnderTheirParents() {
		final File r = tmp.getRoot();
		final Vector<File> files = new Vector<File>(Arrays.asList(new File(r, "m/f.mid"), new File(r, "m/a/g.mid"), new File(r, "n/a/h.mid")));
		// Three files in three distinct folders give three pairs.
		final Vector<PathFolderPair> list = PathFolderPair.createPathToFolderList(files);
		assertEquals(3, list.size());
		assertEquals("m/", PathFolderPair.getFolderForPath(new File(r, "m").getAbsolutePath(), list));
		assertEquals("m/a/", PathFolderPair.getFolderForPath(new File(r, "m/a").getAbsolutePath(), list));
		// No file sits directly in n, so n/a is named a/ on its own. m/a nests under m because m
		// holds f.mid.
		assertEquals("a/", PathFolderPair.getFolderForPath(new File(r, "n/a").getAbsolutePath(), list));
	}

	private static void drop(final File... dropped) {
		// Offers a string flavour and a file-list flavour. Only the file-list flavour returns the
		// dropped files; the string flavour returns an empty string.
		final Transferable t = new Transferable() {
			@Override public DataFlavor[] getTransferDataFlavors() {return new DataFlavor[] {DataFlavor.stringFlavor, DataFlavor.javaFileListFlavor};}
			@Override public boolean isDataFlavorSupported(DataFlavor f) {return Arrays.asList(getTransferDataFlavors()).contains(f);}
			@Override public Object getTransferData(DataFlavor f) {return f.equals(DataFlavor.javaFileListFlavor) ? Arrays.asList(dropped) : "";}
		};
		// The event is subclassed so that getTransferable returns the stub without a real drag,
		// and the window's drop handler is called directly.
		App.app.drop(new DropTargetDropEvent(MID2TXT.fileDropTarget.getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			// The anonymous subclass is serializable through EventObject, so it declares an id.
			private static final long serialVersionUID = 0;
			@Override public Transferable getTransferable() {return t;}
		});
	}

	@Test public void droppedFoldersAndMidFilesAreListedOnce() throws Exception {
		final File song = App.song(tmp.getRoot(), "song.mid");
		final File notes = tmp.newFile("notes.txt");
		drop(in, song, notes);
		// Dropping the same set a second time checks that paths already listed are not added
		// again.
		drop(in, song, notes);
		final List<String> listed = Arrays.asList(MID2TXT.fileList.getItems());
		// Five entries: the four songs found in the subfolders of in, plus song.mid. notes.txt is
		// not listed.
		assertEquals(listed.toString(), 5, listed.size());
		assertEquals(5, MID2TXT.files.size());
		for (File f : mids) assertTrue(listed.toString(), listed.contains(f.getAbsolutePath()));
		assertTrue(listed.contains(song.getAbsolutePath()));
	}
}
