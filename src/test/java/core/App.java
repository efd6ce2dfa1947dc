package core;

import java.awt.Checkbox;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// Test helper: the one window of the test JVM, MIDI files built from bytes, and the program's own entry points.
final class App {

	static MID2TXT app;
	private static File defaults;

	// Builds the window on the first call; every later call loads the start options back.
	static void start() throws Exception {
		if (app == null) {
			app = new MID2TXT();
			defaults = File.createTempFile("defaults", ".mtt");
			defaults.deleteOnExit();
			MID2TXT.saveSettings(defaults);
		} else MID2TXT.loadSettings(defaults);
	}

	static byte[] track(int... b) {
		final byte[] t = new byte[8 + b.length];
		System.arraycopy("MTrk".getBytes(StandardCharsets.US_ASCII), 0, t, 0, 4);
		t[6] = (byte) (b.length >> 8); t[7] = (byte) b.length;
		for (int i = 0; i < b.length; i++) t[8 + i] = (byte) b[i];
		return t;
	}

	static File midi(File dir, String name, int format, byte[]... tracks) throws Exception {
		final ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, (byte) format, 0, (byte) tracks.length, 0, 96});
		for (byte[] t : tracks) o.write(t);
		dir.mkdirs();
		final File f = new File(dir, name);
		Files.write(f.toPath(), o.toByteArray());
		return f;
	}

	// Format 1: a master track (name, tempo 120, 3/4, 3 flats minor, end) and "Bass"/"Piano" with program 33 and notes on channel 3 in running status.
	static File song(File dir, String name) throws Exception {
		return midi(dir, name, 1,
			track(0, 0xFF, 3, 4, 'S', 'o', 'n', 'g', 0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20, 0, 0xFF, 0x58, 4, 3, 2, 24, 8,
				0, 0xFF, 0x59, 2, 0xFD, 1, 0, 0xFF, 0x2F, 0),
			track(0, 0xFF, 3, 4, 'B', 'a', 's', 's', 0, 0xFF, 4, 5, 'P', 'i', 'a', 'n', 'o', 0, 0xC2, 33,
				0, 0x92, 60, 100, 0x60, 60, 0, 0, 64, 100, 0x60, 64, 0, 0, 67, 100, 0x60, 0xFF, 0x2F, 0));
	}

	// Loads as OPEN does, then fills the chunk list as the LOAD branch does.
	static void open(File f) {
		if (!MID2TXT.loadFile(f, false)) throw new AssertionError("not loaded: " + f);
		for (int x = 1; x < MID2TXT.chunks.size(); x++) MID2TXT.chunkList.add(MID2TXT.chunks.get(x).chunkName);
	}

	// The whole loaded file as text, built as PREVIEW builds it.
	static String text() {
		final TextArea area = new TextArea();
		LibTXT.eventsToString(MID2TXT.showButton, area, null, true, false, -1);
		return area.getText();
	}

	// Exports as the PROCESS branch does.
	static void export(File out) {
		LibTXT.eventsToString(MID2TXT.exportButton, null, out, MID2TXT.exportCheckboxes[5].getState(), false, -1);
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static void fire(Object source, String command) {
		app.actionEventsController.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
	}

	// Ticks or unticks a box and hands the event to its listeners, as a click does.
	static void toggle(Checkbox c, boolean state) {
		c.setState(state);
		final ItemEvent e = new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
		for (ItemListener l : c.getItemListeners()) l.itemStateChanged(e);
	}
}
