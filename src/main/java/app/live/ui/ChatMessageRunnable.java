/*
 * Posts a host chat line to the concert fragment on the UI thread. It picks addChatMessage or
 * appendChatMessage from the adapter's tracking state and the position captured when the message
 * arrived.
 */
package app.live.ui;

import app.shop.ui.LiveChatAdapter;

public class ChatMessageRunnable implements Runnable {
    public final LiveSocketListener listener;
    public final String sender;
    public final String text;
    public final int position;

    public ChatMessageRunnable(LiveSocketListener listener, String sender, String text, int position) {
        this.listener = listener;
        this.sender = sender;
        this.text = text;
        this.position = position;
    }

    @Override
    public void run() {
        // With 5 items the captured position is 4. Then lastPosition 4, or tracking off, calls
        // addChatMessage, while lastPosition 2 calls appendChatMessage.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == this.position) {
            this.listener.connectTask.fragment.addChatMessage(this.sender, this.text, "", "chat");
        } else {
            this.listener.connectTask.fragment.appendChatMessage(this.sender, this.text, "", "chat");
        }
    }
}
