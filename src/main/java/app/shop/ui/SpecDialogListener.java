/*
 * Opens a list dialog of the productList entries of the item at position, in list order. The
 * chosen index goes to a SpecSelectListener, which reads this listener's adapter, position and
 * holder, so those fields must still describe the tapped row.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

public class SpecDialogListener implements View.OnClickListener {

    public final CheckoutAdapter adapter;
    public final int position;
    public final CheckoutAdapter.CheckoutViewHolder holder;

    public SpecDialogListener(CheckoutAdapter adapter, int position, CheckoutAdapter.CheckoutViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.activity)
        .setItems((CharSequence[]) adapter.items.get(position).productList.toArray(new String[adapter.items.get(position).productList.size()]), new SpecSelectListener(this))
        .show();
    }
}
