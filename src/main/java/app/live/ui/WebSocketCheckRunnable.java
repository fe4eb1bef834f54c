package app.live.ui;

import app.global.AppLog;

/**
 * Disconnects ws and starts a WebSocketTask when the socket is not open. It then schedules the
 * hide task 1000 ms later.
 */
public class WebSocketCheckRunnable implements Runnable {
    public final ConcertFragment2 this$0;

    public WebSocketCheckRunnable(ConcertFragment2 concertFragment2) {
        this.this$0 = concertFragment2;
    }

    @Override
    public void run() {
        // An exception is only logged, and the postDelayed is skipped for that run.
        try {
            AppLog.log("ws", "" + this.this$0.webSocket.isOpen());
            if (!this.this$0.webSocket.isOpen()) {
                this.this$0.webSocket.disconnect();
                this.this$0.new WebSocketTask().execute(new String[0]);
            }
            this.this$0.pendingHandler.postDelayed(ConcertFragment2.getHideTask(this.this$0), 1000);
        } catch (Exception e) {
            AppLog.log("runnable error", e.toString());
        }
    }
}
