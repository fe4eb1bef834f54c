package app.live.ui;

/**
 * Starts a new BiddingDataTask on the product fragment.
 */
public class StartTaskRunnable implements Runnable {
    public final LiveSocketListener2 this$2;

    public StartTaskRunnable(LiveSocketListener2 liveSocketListener2) {
        this.this$2 = liveSocketListener2;
    }

    @Override
    public void run() {
        this.this$2.task.fragment.new BiddingDataTask().execute(new String[0]);
    }
}
