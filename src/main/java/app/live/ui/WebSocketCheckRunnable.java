package app.live.ui;

import app.global.AppLog;

/**
 * Disconnects ws and starts a WebSocketTask when the socket is not open. It then schedules the
 * hide task 1000 ms later.
 */
public class WebSocketCheckRunnable implements Runnable {
    public final VideoConcertFragment fragment;

    public WebSocketCheckRunnable(VideoConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // An exception is only logged, and the postDelayed is skipped for that run.
        try {
            AppLog.log("ws", "" + this.fragment.webSocket.isOpen());
            if (!this.fragment.webSocket.isOpen()) {
                this.fragment.webSocket.disconnect();
                this.fragment.new WebSocketTask().execute(new String[0]);
            }
            this.fragment.pendingHandler.postDelayed(VideoConcertFragment.getHideTask(this.fragment), 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
