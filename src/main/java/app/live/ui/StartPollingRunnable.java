/*
 * Starts the credit-card fragment's refresh task, reached through the socket listener's link task,
 * by running it once on a newly created thread.
 */
package app.live.ui;

/**
 * Starts the refresh task on a new thread.
 */
public class StartPollingRunnable implements Runnable {
    public final LiveCreditCardSocketListener socketListener;

    public StartPollingRunnable(LiveCreditCardSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void run() {
        new Thread(socketListener.linkTask.fragment.refreshTask).start();
    }
}
