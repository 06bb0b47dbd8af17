/*
 * Timer task that forwards each run to advanceTick on the MenuCanvas passed to its constructor.
 */
package engine.ui;

import java.util.TimerTask;

final class ScreenTickTask extends TimerTask {

    private MenuCanvas screen;

    public ScreenTickTask(MenuCanvas screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.advanceTick();
    }
}
