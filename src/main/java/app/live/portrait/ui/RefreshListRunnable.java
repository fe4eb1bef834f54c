/*
 * Replaces the contents of the fragment's products list with the given items and tells
 * productAdapter to redraw every row. onProductsLoaded runs it on the UI thread.
 */
package app.live.portrait.ui;

import java.util.ArrayList;

public class RefreshListRunnable implements Runnable {
    private final LiveChatCallback callback;
    private final ArrayList items;

    public RefreshListRunnable(LiveChatCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        // The existing list is emptied and refilled in place; no new list is assigned.
        callback.fragment.products.clear();
        callback.fragment.products.addAll(items);
        callback.fragment.productAdapter.notifyDataSetChanged();
    }
}
