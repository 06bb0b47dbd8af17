package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class VocalTimeTest {

    @Test
    public void vocalTimeStartsTheAnnouncer() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        assertNull(Phone.field(clock, "worker"));
        Phone.option(0);
        assertNotNull(Phone.field(clock, "worker"));
        assertTrue("announcing", ClockCanvas.settingsOpen);
    }

    @Test
    public void everyTwoHoursStartsTheAnnouncerAtTheSecondHour() throws Throwable {
        ClockCanvas clock = Phone.startToClock(false);
        ((Timer) Phone.field(clock, "timer")).cancel();
        clock.speakIndex = 1;
        ClockTickTask tick = new ClockTickTask(clock);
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
