/*
 * Opens the edit screen for the live-stream row whose edit control was tapped. The listener keeps
 * the adapter and that row's holder. On a click it builds an Intent for ActivityEditLive from the
 * activity that LiveManageAdapter.getActivity returns. It copies twenty fields of the row's item
 * into string-keyed extras and starts the screen for a result with request code 3. The adapter's
 * activity and item list are reached through static accessors on LiveManageAdapter, not through
 * its fields.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveManageEditListener implements View.OnClickListener {
    /**
     * Both references are fixed at construction; the holder is only asked for its current position
     * when a click arrives.
     */
    public final LiveManageAdapter adapter;
    public final LiveManageAdapter.LiveManageHolder holder;

    public LiveManageEditListener(LiveManageAdapter adapter, LiveManageAdapter.LiveManageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The Intent's context is the same activity that starts it below, so the result comes back
        // to that activity.
        Intent i = new Intent(LiveManageAdapter.getActivity(adapter), ActivityEditLive.class);
        // Each extra reads the adapter's item list again at click time, indexed by holder.getAdapterPosition().
        // The list and that index must still agree when the click arrives.
        i.putExtra("vid_id", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).type);
        // Keys and item fields are paired by their place in this list, not by name: vid_id carries
        // type, vid_user_id carries channelName, vid_type carries description, and so on down to
        // concert_opening carrying rating. If the holder has no adapter position,
        // getAdapterPosition gives -1 and every get here fails.
        i.putExtra("vid_user_id", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).channelName);
        i.putExtra("vid_type", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).description);
        i.putExtra("vid_title", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).title);
        i.putExtra("vid_desc", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).location);
        i.putExtra("vid_cat", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).previewUrl);
        i.putExtra("vid_thumbnail", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).coverUrl);
        i.putExtra("vid_location", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).category);
        i.putExtra("vid_release", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).startTime);
        i.putExtra("vid_num", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).viewCount);
        i.putExtra("vid_plugin", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).badgeType);
        i.putExtra("vid_straight", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).price);
        i.putExtra("bid_limited_time", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).currency);
        i.putExtra("cf_id", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).ownerName);
        i.putExtra("cf_warning", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).ownerAvatar);
        i.putExtra("concert_id", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).tags);
        i.putExtra("concert_price", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).region);
        i.putExtra("concert_preview_mins", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).language);
        i.putExtra("concert_period", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).duration);
        i.putExtra("concert_opening", LiveManageAdapter.getItems(adapter).get(holder.getAdapterPosition()).rating);
        // Request code 3 is the value the activity's onActivityResult receives when the edit
        // screen returns, which is how that result is told apart from other launches.
        LiveManageAdapter.getActivity(adapter).startActivityForResult(i, 3);
    }
}
