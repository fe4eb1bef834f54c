/*
 * Copies ProductListFragment.listType into HomeFragment.type, calls loadProducts, and only then
 * resets listType to "0".
 */
package app.shop.ui;

import app.data.HomeFragment;
import app.data.ProductListFragment;

public class ResetTypeRunnable implements Runnable {

    public final LiveAndVideoAdapter adapter;

    public ResetTypeRunnable(LiveAndVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        HomeFragment.type = ProductListFragment.listType;
        ProductListFragment.loadProducts();
        ProductListFragment.listType = "0";
    }
}
