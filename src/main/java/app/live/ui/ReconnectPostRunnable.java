/*
 * Queues the product fragment's pollTask on pollHandler, so it runs on that handler's thread.
 */
package app.live.ui;

public class ReconnectPostRunnable implements Runnable {
    public final LiveProductSocketListener listener;

    public ReconnectPostRunnable(LiveProductSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LiveProductFragment liveProductFragment = this.listener.task.fragment;
        // There is no null check here, so pollHandler must already be set when this runs.
        liveProductFragment.pollHandler.post(liveProductFragment.pollTask);
    }
}
