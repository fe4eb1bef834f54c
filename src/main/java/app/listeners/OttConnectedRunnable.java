/*
 * Runs on the UI thread after the OTT socket connects. It records the connected state on the
 * activity and switches the connect button to its disabled, already-connected look.
 */
package app.listeners;

import android.graphics.Color;

import com.ishowlife.cn.R;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttConnectedRunnable implements Runnable{

    private final OttSocketListener listener;

    public OttConnectedRunnable(OttSocketListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // connectRequested is compared through its string form; only when it already reads false
        // is the queued heartbeat removed from the handler.
        if (this.listener.task.activity.connectRequested.toString().equals("false")) {
            AppLog.log("First_time", this.listener.task.activity.connectRequested.toString());
            this.listener.task.activity.handler.removeCallbacks(ActivityOttLiveMessage.getHeartbeatRunnable(this.listener.task.activity));
        }

        this.listener.task.activity.connectRequested = false;
        this.listener.task.activity.connectButton.setEnabled(false);
        // Setting autoReconnect to true keeps the poll runnable from opening another link task.
        // Setting manualDisconnect to false lets a later drop post the heartbeat again.
        this.listener.task.activity.CONNECT = true;
        this.listener.task.activity.autoReconnect = true;
        this.listener.task.activity.connectLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        this.listener.task.activity.connectButton.setText(this.listener.task.activity.getResources().getString(R.string.already_connect));
        this.listener.task.activity.connectButton.setBackgroundColor(Color.parseColor("#FF821E"));
        this.listener.task.activity.manualDisconnect = false;
    }
}
