/*
 * Turns a media-type dialog choice into the global HomeFragment.type and reloads the product list.
 * Rows 0, 1 and 2 set "0", "1" and "2". Any other row leaves the previous type in place, but the
 * list is still reloaded.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.HomeFragment;
import app.data.ProductListFragment;

public class ShippingTypeDialogListener implements DialogInterface.OnClickListener {

    public final TypeOpenClickListener typeOpenClickListener;

    public ShippingTypeDialogListener(TypeOpenClickListener typeOpenClickListener) {
        this.typeOpenClickListener = typeOpenClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            HomeFragment.type = "0";
        } else if (which == 1) {
            HomeFragment.type = "1";
        } else if (which == 2) {
            HomeFragment.type = "2";
        }
        // Reloads on every choice, including rows that do not change the type.
        ProductListFragment.loadProducts();
    }

}
