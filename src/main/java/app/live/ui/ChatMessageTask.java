/*
 * Runnable that delivers one incoming chat line, tagged "chat" with an empty third argument, to
 * the fragment reached through the listener's task.
 */
package app.live.ui;

import app.shop.ui.LiveChatAdapter;

public class ChatMessageTask implements Runnable {
    public final LiveProductSocketListener listener;
    public final String roomKey;
    public final String text;
    public final int lastSeenPosition;

    public ChatMessageTask(LiveProductSocketListener listener, String key, String text, int lastSeenPosition) {
        this.listener = listener;
        this.roomKey = key;
        this.text = text;
        this.lastSeenPosition = lastSeenPosition;
    }

    @Override
    public void run() {
        // addChatMessage is used when tracking is off or the adapter's static lastPosition still
        // equals the position captured at construction; any other value takes appendChatMessage.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == lastSeenPosition) {
            listener.task.fragment.addChatMessage(roomKey, text, "", "chat");
        } else {
            listener.task.fragment.appendChatMessage(roomKey, text, "", "chat");
        }
    }
}
