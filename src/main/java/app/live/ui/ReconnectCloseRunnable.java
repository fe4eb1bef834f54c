/*
 * Cancels the product fragment's queued polling by removing pollTask from pollHandler, and logs
 * when it does so.
 */
package app.live.ui;

import app.global.AppLog;

public class ReconnectCloseRunnable implements Runnable {
    public final LiveProductSocketListener listener;

    public ReconnectCloseRunnable(LiveProductSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The null check avoids a crash when no poll handler exists. removeCallbacks drops only
        // queued posts of pollTask, not a run already in progress.
        if (this.listener.task.fragment.pollHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            LiveProductFragment liveProductFragment = this.listener.task.fragment;
            liveProductFragment.pollHandler.removeCallbacks(liveProductFragment.pollTask);
        }
    }
}
