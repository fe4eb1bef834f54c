/*
 * Copies ProductListFragment's static sort key into HomeFragment.filterName, calls loadProducts,
 * and only then resets the sort key to "0", so the reload call happens before the reset.
 */
package app.shop.ui;

import app.data.HomeFragment;
import app.data.ProductListFragment;

/**
 * Reset now page state.
 */
public class ResetStateRunnable implements Runnable {
    public final LiveAndVideoAdapter mainListAdapter;

    public ResetStateRunnable(LiveAndVideoAdapter mainListAdapter) {
        this.mainListAdapter = mainListAdapter;
    }

    @Override
    public void run() {
        HomeFragment.filterName = ProductListFragment.sortKey;
        ProductListFragment.loadProducts();
        ProductListFragment.sortKey = "0";
    }
}
