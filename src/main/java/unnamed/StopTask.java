/*
 * A Runnable that calls AppController.stopApp for its controller while holding this task's own
 * lock.
 */
package unnamed;

final class StopTask implements Runnable {

    private AppController midlet;

    StopTask(AppController midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        synchronized (this) {
            AppController.stopApp(midlet);
        }
    }
}
