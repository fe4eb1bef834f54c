/*
 * Handles the confirm button of a cart delete dialog. It records the item's remark as the cart id,
 * starts the adapter's DeleteCartTask and removes the row from the adapter.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppLog;

public class OrderConfirmListener implements DialogInterface.OnClickListener {
    public final CartDeleteClickListener cartDeleteClickListener;

    public OrderConfirmListener(CartDeleteClickListener cartDeleteClickListener) {
        this.cartDeleteClickListener = cartDeleteClickListener;
    }


    @Override
    public void onClick( DialogInterface dialog, int which) {
        dialog.dismiss();
        AppLog.debug("position", cartDeleteClickListener.holder.getAdapterPosition() + "");
        AppLog.debug("person.size", cartDeleteClickListener.adapter.items.size() + "");
        // The id is stored on the adapter before DeleteCartTask is created and run.
        cartDeleteClickListener.adapter.cartId = cartDeleteClickListener.adapter.items.get(
                cartDeleteClickListener.position).remark.toString();
        cartDeleteClickListener.adapter.new DeleteCartTask().execute();
        // getAdapterPosition returns NO_POSITION (-1) if the row is no longer bound.
        cartDeleteClickListener.adapter.removeAt(cartDeleteClickListener.holder.getAdapterPosition());
    }
}
