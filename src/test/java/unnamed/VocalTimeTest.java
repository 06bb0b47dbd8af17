/*
 * Checks the spoken time by the order in which sound clips are asked for as resources, since the
 * AMR player here plays nothing. The test class is loaded by the phone's own class loader, so the
 * ClockCanvas statics set here belong to the running MIDlet and start fresh in each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class VocalTimeTest {

    /** Chooses Vocal Time at 9:47 PM and waits for the announcement to end. */
    static void announceNineFortySevenPm() throws InterruptedException {
        ClockCanvas.second = 0;
        ClockCanvas.hour = 9;
        ClockCanvas.minute = 47;
        ClockCanvas.amPm = 1;
        Phone.option(0);
        assertTrue("announcing", ClockCanvas.settingsOpen);
        // Polls up to 150 times at 100 ms each, about 15 s, for the flag to drop.
        for (int i = 0; i < 150 && ClockCanvas.settingsOpen; i++) {
            Thread.sleep(100);
        }
        assertFalse("announcement ended", ClockCanvas.settingsOpen);
    }

    /** The clips that the phone's class loader was asked for, in order. */
    static List<String> clips() {
        List<String> clips = new ArrayList<String>();
        for (String name : PhoneRunner.resources) {
            if (name.startsWith("app/sounds/")) {
                clips.add(name.substring("app/sounds/".length()));
            }
        }
        return clips;
    }

    @Test
    public void vocalTimeSpeaksTheTimeToItsEndAndStartsAgainByTap() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        announceNineFortySevenPm();
        Object first = Phone.field(clock, "worker");
        // 9:47 PM is spoken as its, 9, 40, 7, pm: the minutes are split into tens and units.
        assertEquals(Arrays.asList("its.amr", "s9.amr", "s40.amr", "s7.amr", "pm.amr"), clips());
        // Gives the last players time to close before they are counted. Manager registers every
        // player it makes with MIDletBridge.
        Thread.sleep(1000);
        assertEquals("each clip's player closed once played", 0, Phone.openPlayers());

        Phone.key(Phone.LEFT_SOFT);
        Phone.tap(100, 120);
        // A different worker object shows that the tap started the announcement again.
        assertNotSame(first, Phone.field(clock, "worker"));
        assertTrue("announcing again", ClockCanvas.settingsOpen);
    }

    @Test
    public void aMissingClipIsLeftOutAfterThreeRetries() throws Throwable {
        PhoneRunner.missing.add("app/sounds/s40.amr");
        Phone.startToClock(false);
        announceNineFortySevenPm();
        // The loader logs a name before it answers null for it, so s40 shows four times: the first
        // try and three retries. The announcement then goes on with s7.
        assertEquals(Arrays.asList("its.amr", "s9.amr", "s40.amr", "s40.amr", "s40.amr", "s40.amr", "s7.amr", "pm.amr"), clips());
    }

    @Test
    public void everyTwoHoursStartsTheAnnouncerAtTheSecondHour() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        ((Timer) Phone.field(clock, "timer")).cancel();
        clock.speakIndex = 1;
        ClockTickTask tick = new ClockTickTask(clock);
        // Set to 59:59 before each run, so each tick starts one second before the hour.
        ClockCanvas.minute = 59;
        ClockCanvas.second = 59;
        tick.run();
        assertNull("after one hour", Phone.field(clock, "worker"));
        ClockCanvas.minute = 59;
        ClockCanvas.second = 59;
        tick.run();
        assertNotNull("after two hours", Phone.field(clock, "worker"));
    }
}
