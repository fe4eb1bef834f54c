/*
 * Shows a cart row's available styles as a pick list. It parses the item's status JSON array into
 * the adapter's specArray and collects each entry's style into the adapter's selectedSpecs. It
 * then opens the list on the adapter's context, and StyleDialogClickListener handles the choice.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.cart.payment.callbacks.CartFragment;

public class StyleDropdownListener implements View.OnClickListener {

    public final CartStoreAdapter adapter;
    public final int position;
    public final CartStoreAdapter.CartItemViewHolder holder;

    public StyleDropdownListener(CartStoreAdapter adapter, int position, CartStoreAdapter.CartItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CartFragment.isDeleteEnabled = false;
        // The list is new on each click, so styles from an earlier row do not carry over. The
        // dialog reads this shared adapter field.
        adapter.selectedSpecs = new ArrayList<>();
        try {
            adapter.specArray = new JSONArray(adapter.items.get(position).status);
            for (int i1 = 0; i1 < adapter.specArray.length(); i1++) {
                adapter.selectedSpecs.add(adapter.specArray.getJSONObject(i1).getString("style"));
            }
        } catch (JSONException e) {
            // On bad JSON the list may be empty or hold only the entries before the failing one,
            // and the dialog still opens with them.
            e.printStackTrace();
        }
        final AlertDialog.Builder styleAlert = new AlertDialog.Builder(adapter.context);
        styleAlert.setItems(adapter.selectedSpecs.toArray(new String[adapter.selectedSpecs.size()]),
            new StyleDialogClickListener(this)).show();
    }
}
