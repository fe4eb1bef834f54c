package app.shop.ui;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    public final FollowingAdapter adapter;
    public final UserItem item;
    public final int position;

    public DownloadClickListener(FollowingAdapter adapter, UserItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Runs the adapter's UnfollowTask for this user, with the item and position captured at
        // bind time.
        adapter.new UnfollowTask(item.userId, position).execute();
    }
}
