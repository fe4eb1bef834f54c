/*
 * Deletes the tapped row from a CreateLiveAdapter. The position is read from the holder at click
 * time, so it stays correct after earlier rows have been removed and the holder rebound.
 */
package app.shop.ui;

import android.view.View;

/**
 * 删除 Item 的点击事件
 *
 */
public class ItemRemoveListener implements View.OnClickListener {
    public final CreateLiveAdapter adapter;
    public final CreateLiveAdapter.CreateLiveViewHolder holder;

    public ItemRemoveListener(CreateLiveAdapter adapter, CreateLiveAdapter.CreateLiveViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.removeItem(position);
    }
}
