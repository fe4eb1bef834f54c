package app.shop.ui;

import android.view.View;

/**
 * Keeps the holder itself, so getAdapterPosition() is evaluated when the click happens, not when the listener is
 * made.
 */
public class EditLiveProductRemoveListener implements View.OnClickListener {
    public EditLiveProductRemoveListener(EditLiveProductAdapter adapter, EditLiveProductAdapter.LiveProductHolder adapterViewHolder ) {
        this.adapter = adapter;
        this.viewHolder = adapterViewHolder;
    }
    public final EditLiveProductAdapter adapter;
    public final EditLiveProductAdapter.LiveProductHolder viewHolder;

    @Override
    public void onClick(View v) {
        this.adapter.removeItem(this.viewHolder.getAdapterPosition());
    }

}
