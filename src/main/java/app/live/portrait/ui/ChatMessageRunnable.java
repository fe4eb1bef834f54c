/*
 * Adds a "chat"-type line to the fragment's chat on the UI thread.
 * LiveChatCallback.onProductPushed creates it, with its title as the sender and its name as the
 * message text.
 */
package app.live.portrait.ui;

public class ChatMessageRunnable implements Runnable {
    private final LiveChatCallback callback;
    private final String sender, message;

    public ChatMessageRunnable(LiveChatCallback callback, String sender, String message) {
        this.callback = callback;
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void run() {
        callback.fragment.appendChatMessage(sender, message, "chat");
    }
}
