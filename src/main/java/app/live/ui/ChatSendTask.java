/*
 * Runnable that hands one chat message to the fragment reached through the listener's task, tagged
 * "chat" with an empty third argument.
 */
package app.live.ui;

import app.shop.ui.LiveChatAdapter;

public class ChatSendTask implements Runnable {
    public final LiveProductSocketListener listener;
    public final String content;
    public final String roomId;
    public final int lastSeenPosition;

    public ChatSendTask(LiveProductSocketListener listener, String vidId, String message, int lastSeenPosition) {
        this.listener = listener;
        this.roomId = vidId;
        this.content = message;
        this.lastSeenPosition = lastSeenPosition;
    }

    @Override
    public void run() {
        // Tracking off or an unchanged adapter lastPosition means addChatMessage; a position that
        // moved since construction means appendChatMessage.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == lastSeenPosition) {
            listener.task.fragment.addChatMessage(roomId, content, "", "chat");
        } else {
            listener.task.fragment.appendChatMessage(roomId, content, "", "chat");
        }
    }
}
