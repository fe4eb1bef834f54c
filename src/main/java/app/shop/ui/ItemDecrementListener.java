/*
 * Lowers a cart row's quantity by one, using the number shown in its count view. It writes the new
 * count back and passes it to the adapter's button, quantity and update methods. Unlike the
 * increment handler, it does no stock lookup.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateCartTask;
import app.cart.payment.callbacks.CartFragment;

public class ItemDecrementListener implements View.OnClickListener {
    public final CartStoreAdapter adapter;
    public final CartStoreAdapter.CartItemViewHolder holder;

    public ItemDecrementListener(CartStoreAdapter adapter, CartStoreAdapter.CartItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CartFragment.isDeleteEnabled = false;
        int num = Integer.valueOf(holder.numView.getText().toString());
        // No lower bound is checked here, so "1" becomes 0 and is passed on as it is.
        num--;
        holder.numView.setText(num + "");
        adapter.applyButtonState(holder, num);
        adapter.refreshQuantityState(holder);
        adapter.submitSpecUpdate(holder);
    }
}
