package app.live.ui;

public class PostReconnectRunnable implements Runnable {
    public final WebSocketMessageListener listener;

    public PostReconnectRunnable(WebSocketMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posts getCountdownRunnable on mainHandler with no delay.
        this.listener.this$1.this$0.mainHandler.post(this.listener.this$1.this$0.countdownRunnable);
    }
}
