/*
 * Toggles the selected cart store, which is kept in static fields of CartFragment, then reloads
 * the cart. For example, with row 3 selected, tapping row 3 clears the selection to -1 with an
 * empty id and username, and tapping row 5 selects row 5 and copies its fields.
 */
package app.shop.ui;

import android.view.View;

import app.cart.payment.callbacks.CartFragment;
import app.global.AppLog;

public class StoreSelectClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final int position;

    public StoreSelectClickListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (CartFragment.selectedPosition == position) {
            CartFragment.selectedPosition = -1;
            CartFragment.storeId = "";
            CartFragment.storeUsername = "";
        } else {
            CartFragment.selectedPosition = position;
            // hasBidItems is true only when the row's type text is exactly "bid". Deselecting
            // leaves it unchanged.
            CartFragment.hasBidItems =
                    adapter.stores.get(position).type.toString().equals("bid");
            // storeId is taken from userId, and storeUsername from content.
            CartFragment.storeId =
                    adapter.stores.get(position).userId;
            CartFragment.storeUsername =
                    adapter.stores.get(position).content;

            AppLog.debug("Select_Store_Id", CartFragment.storeId);
        }

        AppLog.debug("mCallback", CartFragment.selectedPosition + "");
        // The reload runs in both branches, after the static fields are updated.
        CartFragment.reloadCart();
    }
}
