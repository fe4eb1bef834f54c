/*
 * Carries one push message to the callback's fragment, which shows the pushed product from that
 * message when this runnable runs.
 */
package app.live.portrait.ui;

public class ShowPushProductRunnable implements Runnable {
    private final LiveChatCallback callback;
    private final String message;

    public ShowPushProductRunnable(LiveChatCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // Posted by onChatSent through runOnUiThread, since showPushProduct touches views.
        callback.fragment.showPushProduct(message);
    }
}
