/*
 * Heartbeat step for the OTT screen: each run opens a socket link task when autoReconnect is off,
 * then reschedules the heartbeat one second later.
 */
package app.listeners;

import app.global.AppLog;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttLivePollRunnable implements Runnable{
    private final ActivityOttLiveMessage activity;

    public OttLivePollRunnable(ActivityOttLiveMessage message){
        this.activity = message;
    }

    @Override
    public void run() {
        try {
            AppLog.log("runnable start", "start");
            if (!activity.autoReconnect) {
                activity.new WebSocketLinkTask().execute();
            }
            // This repeats every 1000 ms until the runnable is removed from the handler. An
            // exception before this line skips the repost and ends the loop.
            activity.handler.postDelayed(ActivityOttLiveMessage.getHeartbeatRunnable(activity), 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
