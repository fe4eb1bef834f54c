package app.live.ui;

/**
 * Removes the pending refresh task when the fragment is paused and time is non-zero.
 */
public class StopPollingRunnable implements Runnable {
    public final LiveCreditCardSocketListener socketListener;

    public StopPollingRunnable(LiveCreditCardSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void run() {
        // Cancels the pending refresh only when the fragment is paused and time is non-zero.
        // Otherwise the one-second loop keeps running.
        if (socketListener.linkTask.fragment.paused && socketListener.linkTask.fragment.time != 0) {
            socketListener.linkTask.fragment.handler.removeCallbacks(socketListener.linkTask.fragment.refreshTask);
        }
    }
}
