package app.live.portrait.ui;

public class ShowMessageRunnable2 implements Runnable {
    private final LiveChatCallback callback;
    private final String message;

    public ShowMessageRunnable2(LiveChatCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // Posted by onChatSent through runOnUiThread, since showPushProduct touches views.
        callback.fragment.showPushProduct(message);
    }
}
