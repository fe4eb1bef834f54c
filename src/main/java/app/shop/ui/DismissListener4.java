package app.shop.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the cart-delete dialog: it only closes the dialog and deletes nothing.
 */
public class DismissListener4 implements DialogInterface.OnClickListener {
    public final DeleteCartListener deleteCartListener;

    public DismissListener4(DeleteCartListener deleteCartListener) {
        this.deleteCartListener = deleteCartListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
