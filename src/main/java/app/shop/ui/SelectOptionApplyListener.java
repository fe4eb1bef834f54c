/*
 * Turns the sort option picked in the dialog from ShowOptionDialogListener into
 * HomeFragment.sortOrder. It then copies that value to ProductListFragment.filterKey and calls
 * HomeFragment.postOnMainThread(3).
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import app.data.ProductListFragment;

/**
 * 選擇 Picker 選項事件
 *
 */
public class SelectOptionApplyListener implements DialogInterface.OnClickListener {
    public final ShowOptionDialogListener showOptionDialogListener;

    public SelectOptionApplyListener(ShowOptionDialogListener showOptionDialogListener) {
        this.showOptionDialogListener = showOptionDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // Positions 0, 1 and 2 become "0", "1" and "2". Any other position keeps the previous
        // sortOrder, which is still copied and posted below.
        if (position == 0) {
            HomeFragment.sortOrder = "0";

        } else if (position == 1) {
            HomeFragment.sortOrder = "1";
        } else if (position == 2) {
            HomeFragment.sortOrder = "2";
        }
        ProductListFragment.filterKey = HomeFragment.sortOrder;
        HomeFragment.postOnMainThread(3);
    }
}
