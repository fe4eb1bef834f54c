/*
 * Removes a specification row from its adapter when the view it is set on is clicked.
 */
package app.shop.ui;

import android.view.View;

public class RemoveItemClickListener implements View.OnClickListener {
    public final SpecificationAdapter adapter;
    public final SpecificationAdapter.SpecificationViewHolder holder;

    public RemoveItemClickListener(SpecificationAdapter adapter, SpecificationAdapter.SpecificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it matches the row's place after earlier removals
        // shifted the list.
        adapter.removeItem(holder.getAdapterPosition());

    }
}
