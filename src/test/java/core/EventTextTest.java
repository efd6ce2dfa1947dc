/*
 * Checks the text LibTXT writes for single events. Each test loads a small MIDI file built byte by
 * byte and reads App.text, which renders the whole loaded file. Options are set by writing
 * checkbox and field state directly, so no item listener runs, and App.start in setUp loads the
 * start options back before each test. render puts the given event bytes in a second track after a
 * C major master track, so the chunk layout and key are the same in every call.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EventTextTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Before public void setUp() throws Exception {
		App.start();
	}

	/**
	 * Rendered lines end in the platform line separator, so the expected text uses it too.
	 */
	private static final String NL = String.format("%n");

	// A master track in C major and one track holding the given events; returns the whole file as text.
	private String render(int... events) throws Exception {
		App.open(App.midi(tmp.getRoot(), "t.mid", 1, App.track(0, 0xFF, 0x59, 2, 0, 0, 0, 0xFF, 0x2F, 0), App.track(events)));
		return App.text();
	}

	@Test public void runningStatusRepeatsTheLastChannelStatus() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		final String text = App.text();
		// Event 4 holds only a delta of 0x60 = 96 and the data bytes 60 and 0. It reuses the
		// earlier status 0x92, so it prints as status 9 on channel 3.
		assertTrue(text, text.contains("EVENT NO. 4: TIME DELTA 96 STATUS 9 CHANNEL 3 NOTE ON NOTE 60 VELOCITY 0" + NL));
		assertTrue(text, text.contains("EVENT NO. 7: TIME DELTA 0 STATUS 9 CHANNEL 3 NOTE ON NOTE 67 VELOCITY 100" + NL));
		assertTrue(text, text.contains("EVENT NO. 8: TIME DELTA 96 META TYPE 47 END OF TRACK"));
	}

	@Test public void skippedEventsCarryTheirDeltaToTheNextExportedOne() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		MID2TXT.channelMessageCheckboxes[1].setState(false);
		final String text = App.text();
		assertFalse(text, text.contains("NOTE ON"));
		// With note-on events off, events 3 to 7 drop out. Their deltas 0+96+0+96+0 = 192 add to
		// the end event's own 96, giving 288, and the end event is renumbered 3.
		assertTrue(text, text.contains("EVENT NO. 3: TIME DELTA 288 META TYPE 47 END OF TRACK"));
	}

	@Test public void hexValuesAndNoteNames() throws Exception {
		App.open(App.song(tmp.getRoot(), "song.mid"));
		MID2TXT.eventCheckboxes[9].setState(true);
		String text = App.text();
		// 60 and 100 print as 0x3c and 0x64. Ticking box 10 as well switches the digits to upper
		// case, as in 0x3C, and shows the delta of 96 as 0x60.
		assertTrue(text, text.contains("EVENT NO. 0x3: TIME DELTA 0x0 STATUS 0x9 CHANNEL 0x3 NOTE ON NOTE 0x3c VELOCITY 0x64"));
		MID2TXT.eventCheckboxes[10].setState(true);
		assertTrue(App.text().contains("TIME DELTA 0x60 STATUS 0x9 CHANNEL 0x3 NOTE ON NOTE 0x3C VELOCITY 0x0"));

		MID2TXT.eventCheckboxes[9].setState(false);
		MID2TXT.eventCheckboxes[12].setState(true);
		text = App.text();
		// With note names on, key 60 prints as c3 and key 67 as g3.
		assertTrue(text, text.contains("NOTE ON NOTE c3 VELOCITY 100"));
		assertTrue(text, text.contains("NOTE ON NOTE g3 VELOCITY 100"));
	}

	@Test public void aftertouchPrintsItsCommandAndValues() throws Exception {
		final int[] touch = {0, 0xA0, 60, 50, 0, 0xFF, 0x2F, 0};
		assertTrue(render(touch).contains("STATUS 10 CHANNEL 1 NOTE TOUCH NOTE 60 VELOCITY 50" + NL));
		MID2TXT.channelValueCheckboxes[7].setState(true);
		// Box 7 relabels the pair as NUMBER and VALUE. With box 6 also ticked, the VALUE_1 and
		// VALUE_2 labels are used instead.
		assertTrue(render(touch).contains("NOTE TOUCH NUMBER 60 VALUE 50" + NL));
		MID2TXT.channelValueCheckboxes[6].setState(true);
		assertTrue(render(touch).contains("NOTE TOUCH VALUE_1 60 VALUE_2 50" + NL));
	}

	@Test public void noteNamesFollowTheC3Offset() throws Exception {
		MID2TXT.eventCheckboxes[12].setState(true);
		MID2TXT.eventCheckboxes[13].setState(true);
		MID2TXT.eventTags[4].setText("72");
		// Note-on for keys 0, 1, 5 and 60; the last three use running status.
		final int[] notes = {0, 0x90, 0, 64, 0, 1, 64, 0, 5, 64, 0, 60, 64, 0, 0xFF, 0x2F, 0};
		final String text = render(notes);
		// With 72 as the key for c3, key 60 is one octave lower (c2) and key 0 is six octaves
		// lower (c-3).
		assertTrue(text, text.contains("NOTE c-3 VELOCITY"));
		assertTrue(text, text.contains("NOTE c#-3 VELOCITY"));
		assertTrue(text, text.contains("NOTE f-3 VELOCITY"));
		assertTrue(text, text.contains("NOTE c2 VELOCITY"));
		MID2TXT.eventCheckboxes[13].setState(false);
		// With the offset box unticked, key 60 is back at c3, so the field only counts while its
		// box is ticked.
		assertTrue(render(notes).contains("NOTE c3 VELOCITY"));
	}

	@Test public void aFileWithNoKeySignatureGetsSharpNamesAfterAFlatKeyFile() throws Exception {
		MID2TXT.eventCheckboxes[12].setState(true);
		App.open(App.song(tmp.getRoot(), "flat.mid"));
		// The second file has no key signature, so the three flats read from flat.mid must not
		// carry over: key 61 prints as c#3, not as a flat name.
		App.open(App.midi(tmp.getRoot(), "nokey.mid", 1, App.track(0, 0x90, 61, 64, 0, 0xFF, 0x2F, 0)));
		final String text = App.text();
		assertTrue(text, text.contains("NOTE c#3 VELOCITY 64"));
	}

	@Test public void sysExStatusIsSeparatedFromItsLabel() throws Exception {
		MID2TXT.sysExCheckboxes[0].setState(true);
		MID2TXT.sysExCheckboxes[1].setState(true);
		final int[] sysEx = {0, 0xF0, 2, 1, 0xF7, 0, 0xFF, 0x2F, 0};
		// 0xF0 is 240. The trailing space checks that the status number stands apart from the text
		// after it.
		assertTrue(render(sysEx).contains("SYS-EX STATUS 240 "));
		MID2TXT.eventCheckboxes[9].setState(true);
		assertTrue(render(sysEx).contains("SYS-EX STATUS 0xf0 "));
	}

	@Test public void hexModeShowsTheTypeOfAnEmptyMetaEventInHex() throws Exception {
		final int[] end = {0, 0x90, 60, 64, 0, 0xFF, 0x2F, 0};
		// The end-of-track meta has a length of 0, yet its type 0x2F = 47 must still follow hex
		// mode.
		assertTrue(render(end).contains("META TYPE 47 END OF TRACK"));
		MID2TXT.eventCheckboxes[9].setState(true);
		assertTrue(render(end).contains("META TYPE 0x2f END OF TRACK"));
	}

	@Test public void emptyTrackAndInstrumentNamesCountAsNoName() throws Exception {
		final File f = App.midi(tmp.getRoot(), "e.mid", 1, App.track(0, 0xFF, 0x2F, 0),
			App.track(0, 0xFF, 3, 0, 0, 0xFF, 4, 0, 0, 0x90, 60, 64, 0, 0xFF, 0x2F, 0));
		assertTrue(MID2TXT.loadFile(f, false));
		// chunks.get(2) is the second track, because App.open lists chunks from index 1 on. With
		// both names zero-length, the name has no brackets and shows only the number, the event
		// count and channel 1.
		assertEquals("2 (4) c1", MID2TXT.chunks.get(2).chunkName);
		final String text = App.text();
		// The two empty name events still count: 4 events in all.
		assertTrue(text, text.contains("CHUNK 1" + NL + "EVENT COUNT 4" + NL));
	}
}
