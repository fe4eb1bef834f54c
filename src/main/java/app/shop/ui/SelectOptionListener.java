/*
 * Sets HomeFragment.sortOrder from the picked sort option and reloads the products through
 * ProductListFragment.loadProducts. Unlike SelectOptionApplyListener, it does not change
 * filterKey.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import app.data.ProductListFragment;

/**
 * 選擇 Picker 選項事件
 *
 */
public class SelectOptionListener implements DialogInterface.OnClickListener {
    public final ProductFilterClickListener productFilterClickListener;

    public SelectOptionListener(ProductFilterClickListener productFilterClickListener) {
        this.productFilterClickListener = productFilterClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // Positions 0 to 2 map to "0" to "2". A higher position leaves sortOrder as it was, and
        // the products are reloaded anyway.
        if (position == 0) {
            HomeFragment.sortOrder = "0";

        } else if (position == 1) {
            HomeFragment.sortOrder = "1";
        } else if (position == 2) {
            HomeFragment.sortOrder = "2";
        }
        ProductListFragment.loadProducts();
    }
}
