package app.live.ui;

/**
 * Starts a new BiddingDataTask on the product fragment.
 */
public class StartTaskRunnable implements Runnable {
    public final LiveProductSocketListener listener;

    public StartTaskRunnable(LiveProductSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.task.fragment.new BiddingDataTask().execute(new String[0]);
    }
}
