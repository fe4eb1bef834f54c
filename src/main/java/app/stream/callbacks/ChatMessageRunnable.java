/*
 * Adds a host chat line on the UI thread, labelled with the owner string that StreamSocketListener
 * passes in.
 */
package app.stream.callbacks;

import app.shop.ui.LiveChatAdapter;

public class ChatMessageRunnable implements Runnable {
    public final StreamSocketListener listener;
    public final String owner;
    public final String text;
    public final int index;

    public ChatMessageRunnable(StreamSocketListener listener, String owner, String text, int index) {
        this.listener = listener;
        this.owner = owner;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        // After a touch enables tracking, the line uses addChatMessage only if lastPosition equals
        // index, and addChatMessageSilently otherwise. Example: 5 items gives index 4, and a
        // lastPosition of 2 selects the silent call.
        if (LiveChatAdapter.trackingEnabled) {
            if (LiveChatAdapter.lastPosition == index) {
                listener.stream.addChatMessage(owner, text, "", "chat");
            } else {
                listener.stream.addChatMessageSilently(owner, text, "", "chat");
            }
        } else {
            listener.stream.addChatMessage(owner, text, "", "chat");
        }
    }
}
