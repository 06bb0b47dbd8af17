/*
 * Changes settings with keys, checks record 1 of the tclock store, then ends the MIDlet and goes
 * on in a second method on a new phone. The file record store lives under the user.home that
 * PhoneRunner sets once for the whole test, so the new phone reads the same records back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class SettingsTest {

    /** On a list of check rows: moves down, checks the row and takes Done. */
    static void choose(int row) throws InterruptedException {
        for (int i = 0; i < row; i++) {
            Phone.key(Phone.DOWN);
        }
        // Each code is pressed, released and settled in turn, so the row is checked before Done is
        // taken.
        Phone.key(Phone.SELECT, Phone.LEFT_SOFT);
    }

    @Test
    public void settingsAreSavedToRecordOneAndReadBackAtTheNextStart() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(2);
        Phone.key(Phone.DOWN, Phone.SELECT);
        assertEquals(9, Phone.screen());
        choose(1);
        assertEquals(8, Phone.screen());
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        choose(2);
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
        choose(2);
        assertEquals(2, clock.speakIndex);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(2, Phone.screen());
        // Record 1 must equal this whole string after the changes above.
        assertEquals("1#2#2#", Phone.record(1));
        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        assertTrue(Phone.ended());
        Phone.restart(SettingsTest.class, "digitalClockInRedAfterRestart");
    }

    public void digitalClockInRedAfterRestart() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        assertEquals(2, clock.speakIndex);
        boolean red = false;
        // One pure red pixel anywhere in this band passes. Each pixel() call repaints the whole
        // canvas into a new image.
        for (int x = 40; x < 200; x++) {
            for (int y = 60; y < 80; y++) {
                red |= Phone.pixel(x, y) == 0xff0000;
            }
        }
        assertTrue("digital time in red", red);
    }
}
