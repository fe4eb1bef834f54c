/*
 * Polling check for the live product fragment: it starts LiveSocketTask whenever the static web
 * socket is closed, and reposts pollTask every second until dataLoaded is true.
 */
package app.live.ui;

import app.global.AppLog;

public class SocketWatchdog implements Runnable {
    public final LiveProductFragment liveFragment;

    public SocketWatchdog(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void run() {
        try {
            AppLog.log("ws", LiveProductFragment.webSocket.isOpen() + "");

            if (!LiveProductFragment.webSocket.isOpen()) {
                liveFragment.new LiveSocketTask().execute();
            }

            // Once dataLoaded is set, nothing is reposted and polling stops. An exception thrown
            // earlier is logged and also skips the repost.
            if (!liveFragment.dataLoaded) {
                liveFragment.pollHandler.postDelayed(liveFragment.pollTask, 1000);
            }

        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
