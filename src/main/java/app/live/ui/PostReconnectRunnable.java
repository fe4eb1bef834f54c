package app.live.ui;

public class PostReconnectRunnable implements Runnable {
    public final PostReconnectListener listener;

    public PostReconnectRunnable(PostReconnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posts getCountdownRunnable on mainHandler with no delay.
        this.listener.task.fragment.mainHandler.post(LiveDonateFragment.getCountdownRunnable(this.listener.task.fragment));
    }
}
