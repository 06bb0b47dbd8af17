/*
 * Drives the clock app's alarm screens with simulated key presses and checks both what they save
 * and what the alarm slots then do. Helpers type a time into a slot, fetch a slot's
 * MidiPlayerListener from the clock's alarms array and move the app's clock to just before a given
 * time. MidiPlayerListener.check, polled every 250 ms, rings only when it sees second 0 of the
 * alarm's minute. Each test reaches the clock and then opens the alarm list with Phone.option(1).
 * The restart test ends the app and hands over to a second method that runs after the new start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class AlarmTest {

    /** Digit keys 48 to 57. */
    static void type(String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            Phone.key(c);
        }
    }

    /** From the alarm list: opens the slot and sets its time, then am (0) or pm (1). */
    static void setTime(int slot, String hhmm, int amPm) throws InterruptedException {
        // Each DOWN moves one row, so slot n is reached with n presses from the first row.
        for (int i = 0; i < slot; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.SELECT, Phone.SELECT);
        type(hhmm);
        Phone.key(Phone.SELECT);
        if (amPm == 1) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.SELECT, Phone.LEFT_SOFT);
    }

    static MidiPlayerListener alarm(ClockCanvas clock, int slot) throws Exception {
        // Reads the private alarms array by reflection; a slot emptied by reset reads as null.
        return ((MidiPlayerListener[]) Phone.field(clock, "alarms"))[slot];
    }

    /** Sets the app's clock two seconds before the time given and waits past it. */
    static void reach(int hour, int minute, int amPm, int weekday) throws InterruptedException {
        // the second first, so that a tick in between cannot roll the minute over
        ClockCanvas.second = 58;
        // Example: reach(7, 30, ...) sets 7:29:58. Two one-second ticks later the clock stands at
        // 7:30:00, and the 3 s wait gives the 250 ms alarm poll time to see second 0.
        ClockCanvas.hour = hour;
        ClockCanvas.minute = minute - 1;
        ClockCanvas.amPm = amPm;
        ClockCanvas.weekday = weekday;
        Thread.sleep(3000);
        Phone.settle();
    }

    @Test
    public void alarmIsSetAndSavedToRecordsTwoToFour() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        setTime(0, "0730", 1);
        // ring tone 2: check its row, then Options > Done
        Phone.key(Phone.DOWN, Phone.SELECT, Phone.DOWN, Phone.SELECT, Phone.LEFT_SOFT, Phone.DOWN, Phone.SELECT);
        // occurrence: Daily, Done
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.DOWN, Phone.SELECT, Phone.LEFT_SOFT);
        assertEquals(4, Phone.screen());
        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        assertEquals(2, Phone.screen());
        // Records 2 to 4 hold slots 0 to 2, each led by its slot id; only slot 0 carries the
        // values just set.
        assertEquals("0#07:30#1#1#1#1#Daily#", Phone.record(2));
        assertEquals("1#00:00#0#0#0#1#Occurrence#", Phone.record(3));
        assertEquals("2#00:00#0#0#0#1#Occurrence#", Phone.record(4));
        assertEquals("0#0#0#", Phone.record(1));
        assertEquals("07:30", alarm(clock, 0).getTime().toString());
    }

    @Test
    public void editorRefusesThirteenAndMidnightAndClashesWithAnotherAlarm() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        Phone.key(Phone.SELECT, Phone.SELECT);
        // Hour 13 is refused with an alert, and so is 00 below; after the second refusal the
        // editor is still open.
        type("1300");
        Phone.key(Phone.SELECT);
        Phone.waitFor(Alert.class);
        // the alert stays until dismissed, then the editor is back
        Display.getDisplay(Phone.midlet).setCurrent(clock);
        Phone.waitFor(ClockCanvas.class);
        Phone.key(Phone.LEFT, Phone.LEFT, Phone.LEFT);
        type("0000");
        Phone.key(Phone.SELECT);
        Phone.waitFor(Alert.class);
        Display.getDisplay(Phone.midlet).setCurrent(clock);
        Phone.waitFor(ClockCanvas.class);
        assertEquals(5, Phone.screen());

        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        // Slot 0 takes 07:30 am, so the same time and am in slot 1 clashes: the alert shows
        // alarmExistsMessage and slot 1 keeps no time.
        setTime(0, "0730", 0);
        Phone.key(Phone.RIGHT_SOFT);
        setTime(1, "0730", 0);
        Alert alert = Phone.waitFor(Alert.class);
        assertEquals(UiStrings.alarmExistsMessage, alert.getString());
        assertNull(alarm(clock, 1).getTime());
    }

    @Test
    public void alarmRingsAtItsTimeAndStopEndsIt() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        setTime(0, "0730", 0);
        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        // The weekday is left as it is, since check tests it only for weekly alarms.
        reach(7, 30, 0, ClockCanvas.weekday);
        assertTrue(ClockCanvas.musicPlaying && alarm(clock, 0).playing);
        ListScreen menu = (ListScreen) Phone.field(clock, "menu");
        // While the alarm rings, the menu's right soft key reads stopText; pressing it stops the
        // player and clears both playing flags.
        assertEquals(UiStrings.stopText, menu.getSoftKey((byte) Phone.RIGHT_SOFT).getText());
        Phone.key(Phone.RIGHT_SOFT);
        assertFalse(ClockCanvas.musicPlaying || alarm(clock, 0).playing);
        assertEquals(2, Phone.screen());
    }

    @Test
    public void weeklyAlarmRingsOnItsDayOnly() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        // Hour 12 matches the clock's 12 because check compares both modulo 12: 12 % 12 = 0 on
        // each side.
        setTime(0, "1215", 1);
        // occurrence: Weekly, Done, then Monday, Done
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.LEFT_SOFT);
        Phone.key(Phone.DOWN, Phone.LEFT_SOFT, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        // Day 2 is Monday, as days count from 1 for Sunday.
        assertEquals(2, alarm(clock, 0).getDay());
        // Weekday 3, Tuesday, fails the weekly day test, so nothing rings. The second reach sets
        // the clock back to 12:14:58 on Monday, so second 0 is met again.
        reach(12, 15, 1, 3);
        assertFalse("not on Tuesday", ClockCanvas.musicPlaying);
        reach(12, 15, 1, 2);
        assertTrue("on Monday", ClockCanvas.musicPlaying);
    }

    @Test
    public void resetEmptiesTheSlot() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        setTime(0, "0730", 0);
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
        assertEquals(3, Phone.screen());
        // After reset the slot is null and its timer is cancelled, so reaching 07:30 rings
        // nothing.
        assertNull(alarm(clock, 0));
        reach(7, 30, 0, ClockCanvas.weekday);
        assertFalse(ClockCanvas.musicPlaying);
    }

    @Test
    public void savedAlarmIsListedAndArmedAfterARestart() throws Throwable {
        Phone.startToClock(false);
        Phone.option(1);
        setTime(2, "0945", 1);
        // Leaving through the menu ends the app. Phone.restart then starts it again and runs
        // alarmRingsAfterRestart, so the alarm has to come back from the saved records.
        Phone.key(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        Phone.waitFor(engine.ui.MenuCanvas.class);
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(Phone.ended());
        Phone.restart(AlarmTest.class, "alarmRingsAfterRestart");
    }

    public void alarmRingsAfterRestart() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        Phone.option(1);
        CheckItem row = (CheckItem) ((ListScreen) Phone.field(clock, "alarmList")).getItem(2);
        // Slot 2 is labelled Alarm 3, with the saved time and PM.
        assertEquals("Alarm 3[09:45 PM]", row.getLabel());
        // Being listed is not enough: the slot must also have been armed again for reach to make
        // it ring.
        reach(9, 45, 1, ClockCanvas.weekday);
        assertTrue(ClockCanvas.musicPlaying);
    }
}
