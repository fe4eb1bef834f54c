/*
 * Handles the under-18 answer by clearing AppConfig.isSexy in memory and closing the dialog.
 * Nothing is saved and no product opens.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;

public class SexWarningNegativeListener implements DialogInterface.OnClickListener {
    public final ProductOpenListener productOpenListener;
    public SexWarningNegativeListener(ProductOpenListener productOpenListener) {
        this.productOpenListener = productOpenListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        AppConfig.isSexy = false;
        dialog.cancel();
    }
}
