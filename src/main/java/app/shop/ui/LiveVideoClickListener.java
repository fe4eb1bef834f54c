/*
 * Handles a tap on a live card by starting two background tasks for the tapped item: one gets the
 * activity and the item's itemType, the other also gets the source string. The adapter position is
 * shifted down by one to index items, so position 1 reads items[0]. Any exception, such as the one
 * thrown at position 0, is printed and ignored.
 */
package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;

public class LiveVideoClickListener implements View.OnClickListener {

    public final MainListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final String source;

    public LiveVideoClickListener(MainListAdapter adapter, RecyclerView.ViewHolder holder, int position, String source) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        try {
            Pair[] pairs = new Pair[1];

            pairs[0] = new Pair<View, String>(((MainListAdapter.LiveViewHolder)holder).liveImage, "imageTransition");

            String url = adapter.items.get(position-1).description;

            String video_id = adapter.items.get(position-1).liveStatus;
            String display = adapter.items.get(position-1).itemType;

            new UpdateViewCountTask(adapter.activity, display).execute();
            new VideoShopItemsTask(adapter.activity, display, source).execute();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
