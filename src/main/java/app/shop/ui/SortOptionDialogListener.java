/*
 * Applies a chosen sort. It copies the label from AppConfig.sortOptions into sortTitle, maps
 * indexes 0 to 3 to an ACTION code, resets pageIndex to 1 and asks the adapter's listener to
 * reload.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;

public class SortOptionDialogListener implements DialogInterface.OnClickListener {
    public final ClassificationDialogOpener opener;

    public SortOptionDialogListener(ClassificationDialogOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.sortTitle = AppConfig.sortOptions.get(which);
        // An index above 3 leaves ACTION unchanged but still updates the title and reloads.
        if (which == 0) {
            AppConfig.ACTION = "last";
        } else if (which == 1) {
            AppConfig.ACTION = "hot";
        } else if (which == 2) {
            AppConfig.ACTION = "lowprice";
        } else if (which == 3) {
            AppConfig.ACTION = "highprice";
        }

        AppConfig.pageIndex = 1;
        opener.adapter.listener.reloadProducts();
    }
}
