/*
 * Stores the picked live-category position in HomeFragment.filterName as a decimal string, then
 * reloads the product list. OpenPickerListener parses that string back to preselect the row; e.g.
 * picking position 4 stores "4".
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.AppLog;

/**
 * 点击 Picker 的点击事件
 *
 */
public class SelectNumberListener implements DialogInterface.OnClickListener {
    public final OpenPickerListener openPickerListener;

    public SelectNumberListener(OpenPickerListener openPickerListener) {
        this.openPickerListener = openPickerListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        AppLog.debug("HeaderNumberedAdapter", "pos=" + position);
        HomeFragment.filterName = String.valueOf(position);
        ProductListFragment.loadProducts();
    }
}
