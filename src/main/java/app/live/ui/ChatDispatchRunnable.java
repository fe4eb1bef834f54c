package app.live.ui;

import app.shop.ui.LiveChatAdapter;

/**
 * Shows a host chat line. handle is the adapter's last index when the message arrived (item count
 * minus one).
 */
public class ChatDispatchRunnable implements Runnable {
    public final WebSocketMessageListener this$2;
    public final String val$emitter;
    public final int val$handle;
    public final String val$message;

    public ChatDispatchRunnable(WebSocketMessageListener webSocketMessageListener, String str, String str2, int i) {
        this.this$2 = webSocketMessageListener;
        this.val$emitter = str;
        this.val$message = str2;
        this.val$handle = i;
    }

    @Override
    public void run() {
        // addChatMessage runs when tracking is off, or when the last shown position still equals
        // that index. Otherwise appendChatMessage runs.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == this.val$handle) {
            this.this$2.this$1.this$0.addChatMessage(this.val$emitter, this.val$message, "", "chat");
        } else {
            this.this$2.this$1.this$0.appendChatMessage(this.val$emitter, this.val$message, "", "chat");
        }
    }
}
