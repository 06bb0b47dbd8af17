package unnamed;

import java.util.TimerTask;

final class AlarmTask extends TimerTask {

    private MidiPlayerListener alarm;

    public AlarmTask(MidiPlayerListener alarm) {
        this.alarm = alarm;
    }

    public final void run() {
        // Runs on the alarm's own Timer thread.
        this.alarm.check();
    }
}
