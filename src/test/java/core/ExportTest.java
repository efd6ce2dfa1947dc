/*
 * Exports the loaded file through App.export, the same call the process command makes, and checks
 * which files are written and what text they hold. Each test starts from the start options, and
 * names lists a folder in sorted order so the expected positions are fixed.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Before public void setUp() throws Exception {
		App.start();
	}

	private static String[] names(File dir) {
		final String[] names = dir.list();
		// Sorting makes the order independent of the file system: M2T_song_Chunk_ sorts before
		// M2T_song_Header_.
		Arrays.sort(names);
		return names;
	}

	@Test public void splitExportWritesHeaderAndChunkFilesIntoACreatedFolder() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		MID2TXT.exportCheckboxes[8].setState(true);
		MID2TXT.exportCheckboxes[19].setState(true);
		final File out = tmp.newFolder("out");
		// Only the folder of the given file is used. The output is one new folder named after the
		// song and its chunk count, holding one text file per chunk and one for the header.
		App.export(new File(out, "x.txt"));

		final String[] made = names(out);
		assertEquals(1, made.length);
		assertTrue(made[0], made[0].startsWith("M2T_song_Chunks_2_"));
		final String[] files = names(new File(out, made[0]));
		assertEquals(Arrays.toString(files), 3, files.length);
		assertTrue(files[0], files[0].startsWith("M2T_song_Chunk_0_") && files[0].endsWith(".txt"));
		assertTrue(files[1], files[1].startsWith("M2T_song_Chunk_1_") && files[1].endsWith(".txt"));
		assertTrue(files[2], files[2].startsWith("M2T_song_Header_") && files[2].endsWith(".txt"));
		assertTrue(App.read(new File(new File(out, made[0]), files[1])).contains("NOTE ON NOTE 60"));
		assertTrue(App.read(new File(new File(out, made[0]), files[2])).contains("CHUNK COUNT 2"));
	}

	@Test public void formatZeroSplitByChannelGoesOnPastAnEmptyChannel() throws Exception {
		// One track holding a tempo, a note on channel 1 (0x90) and one on channel 3 (0x92), then
		// both note-offs. Channel 2 has no events.
		App.open(App.midi(tmp.getRoot(), "zero.mid", 0, App.track(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20,
			0, 0x90, 60, 64, 0, 0x92, 64, 64, 0x60, 0x90, 60, 0, 0, 0x92, 64, 0, 0, 0xFF, 0x2F, 0)));
		final File out = new File(tmp.getRoot(), "zero.txt");
		App.export(out);
		final String text = App.read(out);
		// The format 0 track is split into three chunks: the meta events first, then one chunk per
		// used channel. The empty channel 2 gets no chunk.
		assertTrue(text, text.contains("CHUNK COUNT 3"));
		assertTrue(text, text.contains("CHUNK 0") && text.contains("META TYPE 81 TEMPO"));
		assertTrue(text, text.contains("CHUNK 1") && text.contains("CHANNEL 1 NOTE ON NOTE 60"));
		assertTrue(text, text.contains("CHUNK 2") && text.contains("CHANNEL 3 NOTE ON NOTE 64"));

		MID2TXT.exportCheckboxes[8].setState(true);
		MID2TXT.exportCheckboxes[9].setState(false);
		final File split = tmp.newFolder("split");
		App.export(new File(split, "zero.txt"));
		// With box 9 off, the split files are written straight into the given folder, three of
		// them.
		assertEquals(Arrays.toString(names(split)), 3, names(split).length);
	}

	@Test public void oneFileExportWithoutMetaStillWritesTheFile() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		// Unticking meta box 0 leaves one chunk. The second track's two name events no longer
		// count, so the program change becomes event 0 and the first note becomes event 1.
		MID2TXT.metaCheckboxes[0].setState(false);
		final File out = new File(tmp.getRoot(), "x.txt");
		App.export(out);
		assertTrue(out.exists());
		final String text = App.read(out);
		assertTrue(text, text.startsWith("FILE: \"song.MID\""));
		assertTrue(text, text.contains("CHUNK COUNT 1"));
		assertTrue(text, text.contains("EVENT NO. 1: TIME DELTA 0 STATUS 9 CHANNEL 3 NOTE ON NOTE 60 VELOCITY 100"));
	}

	@Test public void anOutputFileThatCannotBeCreatedEndsTheExportAndKeepsTheProgram() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		final String label = MID2TXT.exportButton.getLabel();
		// The parent folder is never made, so the file can't be created. The export must end
		// without an exception reaching the test and without changing the button label.
		final File out = new File(new File(tmp.getRoot(), "missing"), "x.txt");
		App.export(out);
		assertFalse(out.exists());
		assertEquals(label, MID2TXT.exportButton.getLabel());
	}
}
