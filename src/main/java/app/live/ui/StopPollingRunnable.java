package app.live.ui;

/**
 * Removes the pending refresh task when the fragment is paused and time is non-zero.
 */
public class StopPollingRunnable implements Runnable {
    public final LiveCreditCardSocketListener liveSocketListener3;

    public StopPollingRunnable(LiveCreditCardSocketListener liveSocketListener3) {
        this.liveSocketListener3 = liveSocketListener3;
    }

    @Override
    public void run() {
        // Cancels the pending refresh only when the fragment is paused and time is non-zero.
        // Otherwise the one-second loop keeps running.
        if (liveSocketListener3.linkTask.fragment.paused && liveSocketListener3.linkTask.fragment.time != 0) {
            liveSocketListener3.linkTask.fragment.handler.removeCallbacks(liveSocketListener3.linkTask.fragment.refreshTask);
        }
    }
}
