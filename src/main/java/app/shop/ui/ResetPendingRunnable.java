/*
 * Copies ProductListFragment.filterKey into HomeFragment.sortOrder, calls loadProducts, and only
 * then resets filterKey to "0".
 */
package app.shop.ui;

import app.data.HomeFragment;
import app.data.ProductListFragment;

public class ResetPendingRunnable implements Runnable {

    public final LiveAndVideoAdapter adapter;

    public ResetPendingRunnable(LiveAndVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        HomeFragment.sortOrder = ProductListFragment.filterKey;
        ProductListFragment.loadProducts();
        ProductListFragment.filterKey = "0";
    }
}
