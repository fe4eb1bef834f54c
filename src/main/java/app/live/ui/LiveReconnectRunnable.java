/*
 * Periodic check for the concert fragment: if the static web socket is closed, it disconnects it
 * and starts a new WebSocketConnectTask, then schedules updateRunnable again.
 */
package app.live.ui;

import app.global.AppLog;

public class LiveReconnectRunnable implements Runnable {

    public final ConcertFragment concert;

    public LiveReconnectRunnable(ConcertFragment concert) {
        this.concert = concert;
    }

    @Override
    public void run() {
        try {
            AppLog.log("ws", ConcertFragment.webSocket.isOpen() + "");

            if (!ConcertFragment.webSocket.isOpen()) {
                ConcertFragment.webSocket.disconnect();
                concert.new WebSocketConnectTask().execute();
            }
            // The repost runs after 1000 ms whether or not a reconnect started; PaidNoticeRunnable
            // removes this callback. An exception thrown earlier skips the repost.
            concert.animHandler.postDelayed(concert.updateRunnable, 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
