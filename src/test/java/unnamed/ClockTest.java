/*
 * Checks the clock screen's time setting and its one-second tick, through simulated keys and by
 * setting the ClockCanvas static time fields directly. fill writes the hour, minute and am/pm into
 * the settings form's private fields by reflection before the save command runs. Two tests cancel
 * the screen's timer first, so that the clock stands still while they compare it or step it by
 * hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;

import engine.ui.MenuCanvas;

@RunWith(PhoneRunner.class)
public class ClockTest {

    static void fill(ClockSettingsForm form, String hour, String minute, int amPm) throws Exception {
        ((TextField) Phone.field(form, "hoursField")).setString(hour);
        ((TextField) Phone.field(form, "minutesField")).setString(minute);
        ((ChoiceGroup) Phone.field(form, "ampmGroup")).setSelectedIndex(amPm, true);
    }

    @Test
    public void entrySplashAndFormSetTheTickingClockAndBackLeadsToTheMenu() throws Throwable {
        Phone.startToMenu(false);
        Phone.key(Phone.SELECT);
        Phone.waitFor(ClockCanvas.class);
        assertTrue(Phone.screen() == -1 || Phone.screen() == 13);
        ClockSettingsForm form = Phone.waitFor(ClockSettingsForm.class);
        fill(form, "3", "45", 1);
        Phone.command(form, "saveCommand");
        Phone.waitFor(ClockCanvas.class);
        assertEquals(2, Phone.screen());
        assertEquals("3:45 PM", ClockCanvas.hour + ":" + ClockCanvas.minute + " " + (ClockCanvas.amPm == 0 ? "AM" : "PM"));
        // After 2.1 s of one-second ticks, the seconds count must be at least 2.
        Thread.sleep(2100);
        assertTrue("ticking", ClockCanvas.second >= 2);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(MenuCanvas.class);
    }

    @Test
    public void wrongTimeGivesAnAlertAndBackLeavesTheClockAsItWas() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        ((Timer) Phone.field(clock, "timer")).cancel();
        // With the timer cancelled, the minute cannot move between this snapshot and the checks
        // below.
        String before = ClockCanvas.hour + ":" + ClockCanvas.minute;
        // An empty hour, hour 13 and minute 60 must each bring an alert, and cancelling the form
        // afterwards must leave the time as it was.
        String[][] wrong = {{"", "10"}, {"13", "10"}, {"5", "60"}};
        for (int i = 0; i < wrong.length; i++) {
            // Options, two rows down, then two selects open the settings form afresh on each pass.
            Phone.key(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.SELECT);
            ClockSettingsForm form = Phone.waitFor(ClockSettingsForm.class);
            fill(form, wrong[i][0], wrong[i][1], 1);
            Phone.command(form, "saveCommand");
            Phone.waitFor(Alert.class);
            // The form replaces the alert by hand, so that its cancel command can run.
            Display.getDisplay(Phone.midlet).setCurrent(form);
            Phone.command(form, "cancelCommand");
            Phone.key(Phone.RIGHT_SOFT);
            assertEquals(before, ClockCanvas.hour + ":" + ClockCanvas.minute);
        }
    }

    @Test
    public void tickRollsOverHoursDaysMonthsAndYears() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        ((Timer) Phone.field(clock, "timer")).cancel();
        // With the timer cancelled, each run() is exactly one tick.
        ClockTickTask tick = new ClockTickTask(clock);
        ClockCanvas.hour = 12;
        ClockCanvas.minute = 59;
        ClockCanvas.second = 59;
        ClockCanvas.amPm = 1;
        // 12:59:59 PM steps to 1:00:00 with amPm still 1, since going from 12 to 1 keeps the half
        // of the day.
        tick.run();
        assertEquals("1:0:0 1", ClockCanvas.hour + ":" + ClockCanvas.minute + ":" + ClockCanvas.second + " " + ClockCanvas.amPm);
        ClockCanvas.hour = 11;
        ClockCanvas.minute = 59;
        ClockCanvas.second = 59;
        ClockCanvas.dayOfMonth = 31;
        ClockCanvas.month = 12;
        ClockCanvas.year = 2026;
        ClockCanvas.weekday = 7;
        // amPm is still 1, so this is 11:59:59 PM on Saturday 31/12/2026. One tick gives 12:00:00
        // AM, 1/1/2027 and weekday 1, rolling hour, half of day, day, month, year and weekday
        // together.
        tick.run();
        assertEquals("12:0:0 0 1/1/2027 day 1", ClockCanvas.hour + ":" + ClockCanvas.minute + ":" + ClockCanvas.second + " "
                + ClockCanvas.amPm + " " + ClockCanvas.dayOfMonth + "/" + ClockCanvas.month + "/" + ClockCanvas.year
                + " day " + ClockCanvas.weekday);
    }

    @Test
    public void optionsOpenAlarmSettingsAndExit() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.key(Phone.LEFT_SOFT);
        assertTrue(((ListScreen) Phone.field(clock, "menu")).isOpen());
        Phone.key(Phone.DOWN, Phone.SELECT);
        assertEquals(3, Phone.screen());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.option(2);
        assertEquals(8, Phone.screen());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.option(3);
        assertTrue(Phone.ended());
    }
}
