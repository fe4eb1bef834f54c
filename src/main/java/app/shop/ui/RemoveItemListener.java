/*
 * Removes the clicked row from an OverseasSalesAdapter.
 */
package app.shop.ui;

import android.view.View;

public class RemoveItemListener implements View.OnClickListener {
    private final OverseasSalesAdapter adapter;
    private final OverseasSalesAdapter.OverseasSalesViewHolder holder;

    public RemoveItemListener(OverseasSalesAdapter adapter, OverseasSalesAdapter.OverseasSalesViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads the position from the holder at click time, so it follows moved rows. It is
        // NO_POSITION (-1) while a layout is pending.
        adapter.removeItem(holder.getAdapterPosition());
    }
}
