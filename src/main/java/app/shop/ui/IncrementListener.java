/*
 * Raises a cart row's quantity by one. It first parses the item's status JSON array of style and
 * amt entries. It stores in the adapter the amt of the entry whose style matches the row's shown
 * spec. It then writes the new count and passes it to the adapter's button, quantity and update
 * methods.
 */
package app.shop.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import app.api.task.UpdateCartTask;
import app.cart.payment.callbacks.CartFragment;
import app.global.AppLog;

public class IncrementListener implements View.OnClickListener {
    public final CartStoreAdapter adapter;
    public final int position;
    public final CartStoreAdapter.CartItemViewHolder holder;

    public IncrementListener(CartStoreAdapter adapter, int position, CartStoreAdapter.CartItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CartFragment.isDeleteEnabled = false;
        try {
            adapter.specArray = new JSONArray(adapter.items.get(position).status);
            for (int i1 = 0; i1 < adapter.specArray.length(); i1++) {
                // If no style matches, maxAmount keeps whatever value an earlier click left there.
                if (holder.specView.getText().equals(adapter.specArray.getJSONObject(i1).getString("style"))) {
                    adapter.maxAmount = Integer.valueOf(adapter.specArray.getJSONObject(i1).getString("amt"));
                }
            }
        } catch (JSONException e) {
            // Malformed status JSON skips the stock lookup, but the increment below still runs.
            e.printStackTrace();
        }
        AppLog.debug("item_amt_style", adapter.maxAmount + "");
        // Parses the displayed count, so "3" becomes 4. Text that is not a number throws
        // NumberFormatException.
        int num = 1 + Integer.valueOf(holder.numView.getText().toString());
        holder.numView.setText(num + "");
        adapter.applyButtonState(holder, num);
        adapter.refreshQuantityState(holder);
        adapter.submitSpecUpdate(holder);
    }
}
