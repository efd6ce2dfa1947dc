/*
 * Covers loading, preview, export, settings files and the window's controls. All of them use the
 * one MID2TXT window that App.start creates once and resets to its start options before each test.
 * Widgets are driven by firing action commands at the shared controller, by App.toggle for item
 * listeners, or by dispatching AWT events straight to a component, so the same handlers run as for
 * a click. shownCard finds the visible option card by its position in optionCards.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.PreviewDialog;
import gui.StateButton;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JobsTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Before public void setUp() throws Exception {
		App.start();
	}

	@Test public void openReadsTheHeaderAndNamesTheChunks() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		assertEquals(1, MID2TXT.loadedFileFormat);
		assertEquals(96, MID2TXT.loadedFileDivision);
		// A tempo of 0x07A120 = 500000 microseconds per quarter gives 60000000 / 500000 = 120
		// beats a minute.
		assertEquals(120, MID2TXT.loadedFileBPM);
		assertEquals(3, MID2TXT.loadedFileTimeSigNum);
		// The time signature stores the denominator as a power of two: 2 gives 4.
		assertEquals(4, MID2TXT.loadedFileTimeSigDiv);
		// Key byte 0xFD is -3, three flats, and the following 1 marks minor.
		assertEquals(-3, MID2TXT.loadedFileKeyCount);
		assertEquals(1, MID2TXT.loadedFileKeyMajMin);
		// Items show the number, the names in brackets, the event count in parentheses, then
		// channel and program where the track has them. Bass/Piano joins the track name and the
		// instrument name.
		assertEquals("1 [Master] (5)", MID2TXT.chunkList.getItem(0));
		assertEquals("2 [Bass/Piano] (9) c3 p33", MID2TXT.chunkList.getItem(1));
		// A file that does not exist makes loadFile return false.
		assertFalse(MID2TXT.loadFile(new File(tmp.getRoot(), "missing.mid"), false));
	}

	@Test public void previewShowsTheSelectedChunkOnly() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		MID2TXT.chunkList.select(1);
		// With false as the fourth argument only the selected chunk is rendered, so the master
		// track's name Song is absent.
		LibTXT.eventsToString(MID2TXT.showButton, PreviewDialog.previewArea, null, false, false, -1);
		final String text = PreviewDialog.previewArea.getText();
		assertTrue(text, text.contains("TRACK NAME Bass"));
		assertFalse(text, text.contains("TRACK NAME Song"));

		MID2TXT.chunkList.deselect(1);
		PreviewDialog.previewArea.setText("before");
		LibTXT.eventsToString(MID2TXT.showButton, PreviewDialog.previewArea, null, false, false, -1);
		// With nothing selected the area is left unchanged.
		assertEquals("before", PreviewDialog.previewArea.getText());
	}

	@Test public void exportWritesHeaderAndEveryChunkToOneFile() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		final File out = new File(tmp.getRoot(), "x.txt");
		App.export(out);
		final String text = App.read(out);
		assertTrue(text, text.startsWith("FILE: \"song.MID\"" + String.format("%n") + "FORMAT 1"));
		assertTrue(text, text.contains("CHUNK COUNT 2"));
		assertTrue(text, text.contains("CHUNK 0") && text.contains("TRACK NAME Song"));
		assertTrue(text, text.contains("CHUNK 1") && text.contains("INSTRUMENT NAME Piano"));
		assertTrue(text, text.contains("EVENT NO. 3: TIME DELTA 0 STATUS 9 CHANNEL 3 NOTE ON NOTE 60 VELOCITY 100"));
	}

	@Test public void settingsSaveAndLoadRestoreTheOptions() throws Exception {
		final File settings = new File(tmp.getRoot(), "settings.mtt");
		final Checkbox channel2 = (Checkbox) MID2TXT.channelBoxes[0].getComponent(1);
		MID2TXT.commandTags[3].setText("ON");
		MID2TXT.eventCheckboxes[9].setState(true);
		channel2.setState(false);
		// Saves a changed command tag, box 9 ticked and one channel checkbox unticked.
		assertTrue(MID2TXT.saveSettings(settings));

		MID2TXT.commandTags[3].setText("NOTE ON");
		MID2TXT.eventCheckboxes[9].setState(false);
		channel2.setState(true);
		assertTrue(MID2TXT.loadSettings(settings));
		assertEquals("ON", MID2TXT.commandTags[3].getText());
		assertTrue(MID2TXT.eventCheckboxes[9].getState());
		// Loading also updates dependent widgets: box 10 is enabled because box 9 is ticked.
		assertTrue(MID2TXT.eventCheckboxes[10].isEnabled());
		assertFalse(channel2.getState());

		final File notSettings = App.song(tmp.getRoot(), "song.mid");
		MID2TXT.commandTags[3].setText("NOTE ON");
		// A MIDI file is not a settings file. Loading it fails and leaves the options as they
		// were, as the two checks below show.
		assertFalse(MID2TXT.loadSettings(notSettings));
		assertEquals("NOTE ON", MID2TXT.commandTags[3].getText());
		assertTrue(MID2TXT.eventCheckboxes[9].getState());
	}

	// The card names in the order createOptionsArea adds the cards.
	private static String shownCard() {
		final String[] names = {"HEADER", "CHUNKS", "EVENTS", "META", "COMMAND", "VALUE", "EXPORT", "EXPORT2", "BATCH"};
		// Returns the first visible card, or null if none is visible. This relies on the names
		// array matching the order in which the cards were added.
		for (int i = 0; i < names.length; i++) if (MID2TXT.optionCards.getComponent(i).isVisible()) return names[i];
		return null;
	}

	@Test public void optionPageButtonsShowTheirCardAndCheckOneTab() {
		// tabs and cards pair up by index.
		final StateButton[] tabs = {MID2TXT.metaOptionsButton, MID2TXT.cmdOptionsButton, MID2TXT.valueOptionsButton,
			MID2TXT.headerOptionsButton, MID2TXT.chunkOptionsButton, MID2TXT.eventOptionsButton,
			MID2TXT.exportOptionsButton, MID2TXT.batchOptionsButton};
		final String[] cards = {"META", "COMMAND", "VALUE", "HEADER", "CHUNKS", "EVENTS", "EXPORT", "BATCH"};
		for (int i = 0; i < tabs.length; i++) {
			App.fire(tabs[i], tabs[i].getActionCommand());
			assertEquals(cards[i], shownCard());
			// The fired tab gets the darker #bbbbbb background and every other tab gets #dddddd.
			for (int j = 0; j < tabs.length; j++)
				assertEquals(cards[i] + " tab " + j, Color.decode(i == j ? "#bbbbbb" : "#dddddd"), tabs[j].getBackground());
		}

		App.fire(MID2TXT.subFolderPageButton, "SUBFOLDER");
		assertEquals("EXPORT2", shownCard());
		// While the subfolder page is up, the export tab does not leave it. Only SUBFOLDER BACK
		// returns to the export card.
		App.fire(MID2TXT.exportOptionsButton, "EXPORT");
		assertEquals("EXPORT2", shownCard());
		App.fire(MID2TXT.subFolderBackButton, "SUBFOLDER BACK");
		assertEquals("EXPORT", shownCard());
		assertEquals(Color.decode("#bbbbbb"), MID2TXT.exportOptionsButton.getBackground());
	}

	@Test public void itemListenerEnablesDependentWidgets() {
		App.toggle(MID2TXT.eventCheckboxes[9], true);
		assertTrue(MID2TXT.eventCheckboxes[10].isEnabled());
		assertTrue(MID2TXT.eventTags[3].isEnabled());
		App.toggle(MID2TXT.eventCheckboxes[9], false);
		assertFalse(MID2TXT.eventCheckboxes[10].isEnabled());
		assertFalse(MID2TXT.eventTags[3].isEnabled());

		App.toggle(MID2TXT.exportCheckboxes[8], true);
		assertTrue(MID2TXT.exportCheckboxes[19].isEnabled());
		App.toggle(MID2TXT.exportCheckboxes[19], true);
		assertTrue(MID2TXT.subFolderPageButton.isEnabled());
		// Unticking box 8 disables box 19 and the subfolder button, even though box 19 stays
		// ticked.
		App.toggle(MID2TXT.exportCheckboxes[8], false);
		assertFalse(MID2TXT.exportCheckboxes[19].isEnabled());
		assertFalse(MID2TXT.subFolderPageButton.isEnabled());
	}

	private static void press(int clicks) {
		// A left press with the given click count, dispatched straight to the list so its mouse
		// listener runs.
		MID2TXT.chunkList.dispatchEvent(new MouseEvent(MID2TXT.chunkList, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
			MouseEvent.BUTTON1_DOWN_MASK, 5, 5, clicks, false, MouseEvent.BUTTON1));
	}

	@Test public void chunkListDoubleClickSelectsAll() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		// A double click switches the list to multiple mode and selects both chunks; a single
		// click then switches it back.
		press(2);
		assertTrue(MID2TXT.chunkList.isMultipleMode());
		assertEquals(2, MID2TXT.chunkList.getSelectedIndexes().length);
		press(1);
		assertFalse(MID2TXT.chunkList.isMultipleMode());
	}

	@Test public void previewCloseResetsTheDialog() {
		final PreviewDialog dialog = App.app.previewDialog;
		// Component 1 of the dialog is its close button.
		final Button close = (Button) dialog.getComponent(1);
		dialog.setTitle("- Chunk No. 2 -");
		PreviewDialog.previewArea.setText("EVENT NO. 0");
		// Closing resets the title to the placeholder, clears the text and hides the dialog.
		close.dispatchEvent(new ActionEvent(close, ActionEvent.ACTION_PERFORMED, close.getActionCommand()));
		assertEquals("- Chunk ?? -", dialog.getTitle());
		assertEquals("", PreviewDialog.previewArea.getText());
		assertFalse(dialog.isVisible());
	}
}
