/*
 * Adds one received chat line to the fragment's chat on the UI thread.
 * LiveChatCallback.onChatReceived creates it and passes it to runOnUiThread.
 */
package app.live.portrait.ui;

public class ChatMessageCopyRunnable implements Runnable {
    private final LiveChatCallback callback;
    private final String sender, message;

    public ChatMessageCopyRunnable(LiveChatCallback callback, String sender, String message) {
        this.callback = callback;
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void run() {
        // The type is always "chat", so a received line is added the same way as any other chat
        // entry.
        callback.fragment.appendChatMessage(sender, message, "chat");
    }
}
