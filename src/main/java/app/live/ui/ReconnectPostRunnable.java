package app.live.ui;

/**
 * Posts the product fragment's poll task at once. pollHandler must be non-null here, since there
 * is no null check.
 */
public class ReconnectPostRunnable implements Runnable {
    public final LiveSocketListener2 this$2;

    public ReconnectPostRunnable(LiveSocketListener2 liveSocketListener2) {
        this.this$2 = liveSocketListener2;
    }

    @Override
    public void run() {
        LiveProductFragment liveProductFragment = this.this$2.task.fragment;
        liveProductFragment.pollHandler.post(liveProductFragment.pollTask);
    }
}
