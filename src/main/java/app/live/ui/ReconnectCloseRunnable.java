package app.live.ui;

import app.global.AppLog;

/**
 * Removes a pending poll task from the product fragment's handler. The null check lets this run
 * before pollHandler exists.
 */
public class ReconnectCloseRunnable implements Runnable {
    public final LiveSocketListener2 this$2;

    public ReconnectCloseRunnable(LiveSocketListener2 liveSocketListener2) {
        this.this$2 = liveSocketListener2;
    }

    @Override
    public void run() {
        if (this.this$2.task.fragment.pollHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            LiveProductFragment liveProductFragment = this.this$2.task.fragment;
            liveProductFragment.pollHandler.removeCallbacks(liveProductFragment.pollTask);
        }
    }
}
