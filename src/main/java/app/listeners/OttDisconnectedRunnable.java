/*
 * Runs on the UI thread after the OTT socket drops. It clears the connected flags and returns the
 * connect button to its enabled state.
 */
package app.listeners;

import android.graphics.Color;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttDisconnectedRunnable implements Runnable {

    private final OttSocketListener listener;

    public OttDisconnectedRunnable(OttSocketListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // With autoReconnect false, the poll runnable starts a new link task on its next run.
        this.listener.task.activity.autoReconnect = false;
        this.listener.task.activity.CONNECT = false;
        // Only an unplanned drop posts the heartbeat. The text watcher sets manualDisconnect
        // before disconnecting, so changing the video id leaves the heartbeat unposted.
        if (!this.listener.task.activity.manualDisconnect) {
            this.listener.task.activity.handler.post(ActivityOttLiveMessage.getHeartbeatRunnable(this.listener.task.activity));
        }
        this.listener.task.activity.connectLayout.setBackgroundColor(Color.parseColor("#B2B2B2"));
        this.listener.task.activity.connectButton.setEnabled(true);
        this.listener.task.activity.connectButton.setBackgroundColor(Color.parseColor("#5F5F5F"));
        this.listener.task.activity.connectButton.setText(this.listener.task.activity.getResources().getString(R.string.connect));
    }
}
