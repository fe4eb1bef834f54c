package app.live.ui;

/**
 * Starts the refresh task on a new thread.
 */
public class StartPollingRunnable implements Runnable {
    public final LiveCreditCardSocketListener liveSocketListener3;

    public StartPollingRunnable(LiveCreditCardSocketListener liveSocketListener3) {
        this.liveSocketListener3 = liveSocketListener3;
    }

    @Override
    public void run() {
        // Runs one pass of the refresh task on a new thread, not through the fragment's handler.
        new Thread(liveSocketListener3.linkTask.fragment.refreshTask).start();
    }
}
