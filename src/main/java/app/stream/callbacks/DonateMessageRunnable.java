/*
 * Built by StreamSocketListener for each "live_donate" message. It carries the nickname, the
 * message, the amount and the chat position captured when the message arrived.
 */
package app.stream.callbacks;

import app.shop.ui.LiveChatAdapter;

/**
 * Adds a donation line to the chat on the UI thread, then starts a FetchDonateTask.
 */
public class DonateMessageRunnable implements Runnable {
    public final StreamSocketListener listener;
    public final String nickname;
    public final String said;
    public final String amount;
    public final int index;

    public DonateMessageRunnable(StreamSocketListener listener, String nickname, String said, String amount, int index) {
        this.listener = listener;
        this.nickname = nickname;
        this.said = said;
        this.amount = amount;
        this.index = index;
    }

    @Override
    public void run() {
        // Before any touch on the chat, every donation goes through addChatMessage. After a touch,
        // it does so only when lastPosition matches index, and otherwise goes through
        // addChatMessageSilently.
        if (LiveChatAdapter.trackingEnabled) {
            if (LiveChatAdapter.lastPosition == index) {
                listener.stream.addChatMessage(nickname, said, amount, "donate");
            } else {
                listener.stream.addChatMessageSilently(nickname, said, amount, "donate");
            }
        } else {
            listener.stream.addChatMessage(nickname, said, amount, "donate");
        }
        // Runs after the line is added, once for every donation message.
        listener.stream.new FetchDonateTask().execute();
    }
}
