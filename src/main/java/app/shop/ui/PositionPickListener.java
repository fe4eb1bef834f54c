/*
 * Handles a choice in a list dialog. It stores the chosen index as a string in
 * HomeFragment.filterName and ProductListFragment.sortKey, then calls
 * HomeFragment.postOnMainThread with 3.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.AppLog;

public class PositionPickListener implements DialogInterface.OnClickListener {

    public final ShowPickerListener listener;

    public PositionPickListener(ShowPickerListener listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.debug("HeaderNumberedAdapter", "pos=" + which);
        HomeFragment.filterName = String.valueOf(which);
        ProductListFragment.sortKey = HomeFragment.filterName;
        HomeFragment.postOnMainThread(3);
    }
}
