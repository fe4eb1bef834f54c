/*
 * Turns a sort dialog choice into StoreFragment's sort title and key, then reloads from page 1.
 * The title is taken from AppConfig.sortNames at the chosen row. The key comes from a fixed
 * mapping of rows 0 to 3.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;

public class SortOrderDialogListener implements DialogInterface.OnClickListener {

    public final HeaderClickListener headerClickListener;

    public SortOrderDialogListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.debug("HeaderNumberedAdapter", "pos=" + which);
        // which indexes AppConfig.sortNames, whose order must match the keys below.
        StoreFragment.sortTitle =
                AppConfig.sortNames.get(which).toString();

        // Example: which 2 sets the key to "lowprice". A row above 3 changes the title but keeps
        // the previous key.
        if (which == 0) {
            StoreFragment.sortKey = "latest";
        } else if (which == 1) {
            StoreFragment.sortKey = "hot";
        } else if (which == 2) {
            StoreFragment.sortKey = "lowprice";
        } else if (which == 3) {
            StoreFragment.sortKey = "highprice";
        }

        // Paging restarts at 1 so the newly sorted results begin at the top.
        StoreFragment.page = 1;
        StoreFragment.reloadProducts();
    }

}
