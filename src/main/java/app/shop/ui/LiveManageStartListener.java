/*
 * Starts the flow for a live-stream row when its start control is tapped. The click builds an
 * Intent aimed at ActivityStream and stores it in the adapter's shared intent field. It fills that
 * Intent with fifteen fields of the row's item under string keys. It then runs the adapter's
 * CloseLiveTask, which takes its input from that stored Intent, disables the row's start button
 * and posts EnableButtonRunnable to run three seconds later.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class LiveManageStartListener implements View.OnClickListener {

    /**
     * Fixed at construction; the holder gives both the row position and the start button that is
     * disabled.
     */
    public final LiveManageAdapter adapter;
    public final LiveManageAdapter.LiveManageHolder holder;

    public LiveManageStartListener(LiveManageAdapter adapter, LiveManageAdapter.LiveManageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
            Activity activity = this.adapter.mContext;
            // The Intent is kept in adapter.intent rather than a local because CloseLiveTask reads
            // it from there, so it must be fully built before the task is executed; a second click
            // replaces it.
            this.adapter.intent = new Intent(activity, ActivityStream.class);
            // The item is looked up again for each extra with the holder's current position, so
            // the list must not change under the click; keys pair with fields by order, for
            // example vid_id with type.
            this.adapter.intent.putExtra("vid_id", this.adapter.items.get(this.holder.getAdapterPosition()).type);
            this.adapter.intent.putExtra("vid_user_id", this.adapter.items.get(this.holder.getAdapterPosition()).channelName);
            this.adapter.intent.putExtra("vid_type", this.adapter.items.get(this.holder.getAdapterPosition()).description);
            this.adapter.intent.putExtra("vid_title", this.adapter.items.get(this.holder.getAdapterPosition()).title);
            this.adapter.intent.putExtra("vid_desc", this.adapter.items.get(this.holder.getAdapterPosition()).location);
            this.adapter.intent.putExtra("vid_cat", this.adapter.items.get(this.holder.getAdapterPosition()).previewUrl);
            this.adapter.intent.putExtra("vid_thumbnail", this.adapter.items.get(this.holder.getAdapterPosition()).coverUrl);
            this.adapter.intent.putExtra("vid_location", this.adapter.items.get(this.holder.getAdapterPosition()).category);
            this.adapter.intent.putExtra("vid_release", this.adapter.items.get(this.holder.getAdapterPosition()).startTime);
            this.adapter.intent.putExtra("vid_num", this.adapter.items.get(this.holder.getAdapterPosition()).viewCount);
            this.adapter.intent.putExtra("vid_plugin", this.adapter.items.get(this.holder.getAdapterPosition()).badgeType);
            this.adapter.intent.putExtra("vid_straight", this.adapter.items.get(this.holder.getAdapterPosition()).price);
            this.adapter.intent.putExtra("bid_limited_time", this.adapter.items.get(this.holder.getAdapterPosition()).currency);
            this.adapter.intent.putExtra("cf_id", this.adapter.items.get(this.holder.getAdapterPosition()).ownerName);
            this.adapter.intent.putExtra("cf_warning", this.adapter.items.get(this.holder.getAdapterPosition()).ownerAvatar);
            // CloseLiveTask runs with an empty argument array, and all of its input comes from
            // adapter.intent.
            this.adapter.new CloseLiveTask().execute(new String[0]);
        // Block repeated taps for three seconds
        holder.start.setEnabled(false);
        // new Handler() uses the looper of the calling thread, here the UI thread that delivered
        // the click, so the runnable runs on that thread after 3000 ms; it receives this listener,
        // through which it can reach the holder.
        new Handler().postDelayed(new EnableButtonRunnable(this), 3000);
    }
}
