/*
 * Runnable that posts a "see product" entry to the fragment, passing the product id both as the
 * key and as the message text.
 */
package app.live.ui;

import app.shop.ui.LiveChatAdapter;

public class ProductOpenTask implements Runnable {
    public final LiveProductSocketListener listener;
    public final String productId;
    public final int lastSeenPosition;

    public ProductOpenTask(LiveProductSocketListener listener, String vidId, int lastSeenPosition) {
        this.listener = listener;
        this.productId = vidId;
        this.lastSeenPosition = lastSeenPosition;
    }

    @Override
    public void run() {
        // Add when tracking is off or the adapter's lastPosition equals the captured one;
        // otherwise append.
        if (!LiveChatAdapter.trackingEnabled || LiveChatAdapter.lastPosition == lastSeenPosition) {
            this.listener.task.fragment.addChatMessage(productId, productId, "", "see product");
        } else {
            this.listener.task.fragment.appendChatMessage(productId, productId, "", "see product");
        }
    }
}
