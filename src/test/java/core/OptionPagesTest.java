/*
 * Checks that option pages draw on screen and that a few checkbox listeners update their dependent
 * widgets on the shared window. everyPageDrawsItsWidgets takes screen captures with Robot, so it
 * needs a real display.
 */
package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class OptionPagesTest {

	@Before public void setUp() throws Exception {
		App.start();
	}

	@Test public void everyPageDrawsItsWidgets() throws Exception {
		final Robot robot = new Robot();
		final Component[] sources = {MID2TXT.valueOptionsButton, MID2TXT.exportOptionsButton, MID2TXT.subFolderPageButton, MID2TXT.batchOptionsButton};
		final String[] commands = {"VAL", "EXPORT", "SUBFOLDER", "BATCH"};
		for (int i = 0; i < commands.length; i++) {
			App.fire(sources[i], commands[i]);
			// waitForIdle lets queued repaints run, and the sleep gives the screen time to show
			// them before the capture.
			robot.waitForIdle();
			Thread.sleep(500);
			// The capture area is clipped to the usable screen, so a window that lies partly off
			// screen still gives a valid area.
			final Rectangle area = new Rectangle(MID2TXT.optionCards.getLocationOnScreen(), MID2TXT.optionCards.getSize())
				.intersection(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
			final BufferedImage shot = robot.createScreenCapture(area);
			boolean drawn = false;
			for (int x = 0; x < shot.getWidth() && !drawn; x++)
				for (int y = 0; y < shot.getHeight() && !drawn; y++)
					drawn = shot.getRGB(x, y) != shot.getRGB(0, 0);
			assertTrue(commands[i] + " is one flat colour", drawn);
		}
		// Leaves the subfolder page, which the loop opened.
		App.fire(MID2TXT.subFolderBackButton, "SUBFOLDER BACK");
	}

	@Test public void chunkCountBoxTogglesWithoutError() {
		// Unticking and reticking box 21 must run its listeners without an exception.
		App.toggle(MID2TXT.exportCheckboxes[21], false);
		App.toggle(MID2TXT.exportCheckboxes[21], true);
		assertTrue(MID2TXT.exportCheckboxes[21].getState());
	}

	@Test public void splitModeLeavesTheChunkFieldOffWithoutAppendFilename() {
		// With box 12 off, split mode enables field 2 but leaves field 3 off; ticking box 12 then
		// enables field 3.
		App.toggle(MID2TXT.exportCheckboxes[12], false);
		App.toggle(MID2TXT.exportCheckboxes[8], true);
		assertFalse(MID2TXT.exportTags[3].isEnabled());
		assertTrue(MID2TXT.exportTags[2].isEnabled());
		App.toggle(MID2TXT.exportCheckboxes[12], true);
		assertTrue(MID2TXT.exportTags[3].isEnabled());
	}
}
