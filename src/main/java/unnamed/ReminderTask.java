/*
 * A TimerTask that calls tickIdle on its ClockCanvas each time the timer fires.
 */
package unnamed;

import java.util.TimerTask;

final class ReminderTask extends TimerTask {

    private ClockCanvas canvas;

    public ReminderTask(ClockCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        this.canvas.tickIdle();
    }
}
