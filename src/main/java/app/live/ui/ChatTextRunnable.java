/*
 * Posts a user's chat line, with the sender's nickname, to the concert fragment on the UI thread,
 * using the same add-or-append choice as host lines.
 */
package app.live.ui;

import app.shop.ui.LiveChatAdapter;

public class ChatTextRunnable implements Runnable {
    public final LiveSocketListener listener;
    public final String sender;
    public final String text;
    public final int position;

    public ChatTextRunnable(LiveSocketListener listener, String sender, String text, int position) {
        this.listener = listener;
        this.sender = sender;
        this.text = text;
        this.position = position;
    }

    @Override
    public void run() {
        // addChatMessage is used when tracking is off or lastPosition equals the index captured on
        // arrival. For example, captured 7 and lastPosition 7 adds, while lastPosition 3 appends.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == this.position) {
            this.listener.connectTask.fragment.addChatMessage(this.sender, this.text, "", "chat");
        } else {
            this.listener.connectTask.fragment.appendChatMessage(this.sender, this.text, "", "chat");
        }

    }
}
