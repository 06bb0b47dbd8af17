/*
 * Works the clock by taps on the 240x320 screen. One test opens the options menu from the
 * bottom-left corner and picks a row. The other fills in the alarm form and checks the stored
 * time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class TouchTest {

    @Test
    public void tapsOpenOptionsAndTheAlarmRow() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.tap(10, 310);
        assertTrue(((ListScreen) Phone.field(clock, "menu")).isOpen());
        Phone.tap(100, 160);
        assertEquals(3, Phone.screen());
    }

    @Test
    public void touchFormWritesThePaddedAlarmTime() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        Phone.tap(100, 70);
        assertEquals(4, Phone.screen());
        Phone.tap(100, 70);
        assertEquals(5, Phone.screen());
        Phone.tap(120, 150);
        Phone.waitFor(Form.class);
        ((TextField) Phone.field(clock, "hourField")).setString("7");
        // command() gives the clock's doneCommand to the clock if the clock is a CommandListener,
        // otherwise to the form now shown.
        Phone.command(clock, "doneCommand");
        Phone.waitFor(ClockCanvas.class);
        assertEquals("07:00", Phone.field(clock, "alarmTime").toString());
    }
}
