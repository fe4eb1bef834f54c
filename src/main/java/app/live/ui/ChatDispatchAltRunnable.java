package app.live.ui;

import app.shop.ui.LiveChatAdapter;

/**
 * Shows a user chat line. handle is the adapter's last index when the message arrived (item count
 * minus one).
 */
public class ChatDispatchAltRunnable implements Runnable {
    public final WebSocketMessageListener this$2;
    public final String val$emitter;
    public final int val$handle;
    public final String val$message;

    public ChatDispatchAltRunnable(WebSocketMessageListener webSocketMessageListener, String str, String str2, int i) {
        this.this$2 = webSocketMessageListener;
        this.val$emitter = str;
        this.val$message = str2;
        this.val$handle = i;
    }

    @Override
    public void run() {
        // With tracking off, or the last shown position still at that index, addChatMessage is
        // used. Any other position uses appendChatMessage.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == this.val$handle) {
            this.this$2.this$1.this$0.addChatMessage(this.val$emitter, this.val$message, "", "chat");
        } else {
            this.this$2.this$1.this$0.appendChatMessage(this.val$emitter, this.val$message, "", "chat");
        }
    }
}
