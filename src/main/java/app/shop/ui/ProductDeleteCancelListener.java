package app.shop.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the product-delete dialog: it only closes the dialog and deletes nothing.
 */
public class ProductDeleteCancelListener implements DialogInterface.OnClickListener {
    public final ManagedProductDeleteListener managedProductDeleteListener;

    public ProductDeleteCancelListener(ManagedProductDeleteListener managedProductDeleteListener) {
        this.managedProductDeleteListener = managedProductDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
