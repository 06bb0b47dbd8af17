/*
 * A Runnable that calls AppController.startApp for its controller while holding this task's own
 * lock.
 */
package unnamed;

final class StartTask implements Runnable {

    private AppController midlet;

    StartTask(AppController midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        synchronized (this) {
            AppController.startApp(midlet);
        }
    }
}
