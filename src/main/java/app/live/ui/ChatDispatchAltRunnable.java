/*
 * UI-thread task that shows one user chat line, with sender and text, in the donate fragment's
 * chat. It picks addChatMessage or appendChatMessage from LiveChatAdapter's static state.
 */
package app.live.ui;

import app.shop.ui.LiveChatAdapter;

public class ChatDispatchAltRunnable implements Runnable {
    public final WebSocketMessageListener listener;
    public final String emitter;
    public final int handle;
    public final String message;

    public ChatDispatchAltRunnable(WebSocketMessageListener listener, String emitter, String message, int handle) {
        this.listener = listener;
        this.emitter = emitter;
        this.message = message;
        this.handle = handle;
    }

    @Override
    public void run() {
        // handle is the adapter's last index when the message arrived. If tracking is off or
        // lastPosition still equals it, the message is added; otherwise it is appended. Both calls
        // pass an empty amount and the "chat" tag.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == this.handle) {
            this.listener.task.fragment.addChatMessage(this.emitter, this.message, "", "chat");
        } else {
            this.listener.task.fragment.appendChatMessage(this.emitter, this.message, "", "chat");
        }
    }
}
