/*
 * Posts the fragment's countdownRunnable to mainHandler, so mainHandler must already exist when
 * this runs.
 */
package app.live.ui;

public class PostReconnectRunnable implements Runnable {
    public final WebSocketMessageListener listener;

    public PostReconnectRunnable(WebSocketMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.task.fragment.mainHandler.post(this.listener.task.fragment.countdownRunnable);
    }
}
