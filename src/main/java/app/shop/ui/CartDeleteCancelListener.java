/*
 * Closes the dialog it is set on; the click does nothing else, whichever button which names.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class CartDeleteCancelListener implements DialogInterface.OnClickListener {
    public final CartDeleteClickListener cartDeleteClickListener;

    public CartDeleteCancelListener(CartDeleteClickListener cartDeleteClickListener) {
        this.cartDeleteClickListener = cartDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
