/*
 * Asks the user to confirm deleting one cart row before anything is removed.
 * CartStoreAdapter.onBindViewHolder creates one for each non-bid row in edit mode. It keeps the
 * adapter, that row's holder and the bound position as public final fields, which the dialog's
 * button listeners read.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

public class CartDeleteClickListener implements View.OnClickListener {

    public final CartStoreAdapter adapter;
    public final CartStoreAdapter.CartItemViewHolder holder;
    public final int position;

    public CartDeleteClickListener(CartStoreAdapter adapter, CartStoreAdapter.CartItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing is removed here. The choice goes to OrderConfirmListener or CartDeleteCancelListener,
        // each built with this listener.
        new AlertDialog.Builder(adapter.context)
                .setMessage(R.string.check_delete_cart)
                .setPositiveButton(R.string.check, new OrderConfirmListener(this))
                .setNegativeButton(R.string.cancle, new CartDeleteCancelListener(this))
                .show();
    }

}
