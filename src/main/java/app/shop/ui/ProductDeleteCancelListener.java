package app.shop.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the cart-delete dialog: it only closes the dialog and deletes nothing.
 */
public class ProductDeleteCancelListener implements DialogInterface.OnClickListener {
    public final DeleteCartListener deleteCartListener;

    public ProductDeleteCancelListener(DeleteCartListener deleteCartListener) {
        this.deleteCartListener = deleteCartListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
