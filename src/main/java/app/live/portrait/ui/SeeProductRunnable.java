/*
 * Adds a "see_product" entry to the fragment's chat, passing productId as both the sender and the
 * message. onProductSelected runs it on the UI thread.
 */
package app.live.portrait.ui;

public class SeeProductRunnable implements Runnable {
    private final LiveChatCallback callback;
    private final String productId;

    public SeeProductRunnable(LiveChatCallback callback, String productId) {
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void run() {
        callback.fragment.appendChatMessage(productId, productId, "see_product");
    }
}
