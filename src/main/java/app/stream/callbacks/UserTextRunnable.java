/*
 * Adds a viewer's chat line on the UI thread for a "live_user_text" message, using the nickname
 * and the chat position that StreamSocketListener captured on arrival.
 */
package app.stream.callbacks;

import app.shop.ui.LiveChatAdapter;

public class UserTextRunnable implements Runnable {
    public final StreamSocketListener listener;
    public final String nickname;
    public final String text;
    public final int index;

    public UserTextRunnable(StreamSocketListener listener, String nickname, String text, int index) {
        this.listener = listener;
        this.nickname = nickname;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        // Before any touch on the chat, every line goes through addChatMessage. After one, only
        // lines whose index equals lastPosition do, and the rest go through
        // addChatMessageSilently.
        if (LiveChatAdapter.trackingEnabled) {
            if (LiveChatAdapter.lastPosition == index) {
                listener.stream.addChatMessage(nickname, text, "", "chat");
            } else {
                listener.stream.addChatMessageSilently(nickname, text, "", "chat");
            }
        } else {
            listener.stream.addChatMessage(nickname, text, "", "chat");
        }
    }
}
