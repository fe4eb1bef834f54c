package app.shop.ui;

import android.view.View;

/**
 * Keeps the holder itself, so getAdapterPosition() is evaluated when the click happens, not when the listener is
 * made.
 */
public class RemoveItemClickListener2 implements View.OnClickListener {
    public RemoveItemClickListener2(LiveProductAdapter2 adapter, LiveProductAdapter2.LiveProductHolder adapterViewHolder ) {
        this.adapter = adapter;
        this.viewHolder = adapterViewHolder;
    }
    public final LiveProductAdapter2 adapter;
    public final LiveProductAdapter2.LiveProductHolder viewHolder;

    @Override
    public void onClick(View v) {
        this.adapter.removeItem(this.viewHolder.getAdapterPosition());
    }

}
