/*
 * Opens the store detail screen for one followed store. It takes the username and nickname from
 * the FollowingAdapter item at the position given at construction and starts the activity from the
 * adapter's context.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class FollowingStoreClickListener implements View.OnClickListener {
    public final FollowingAdapter adapter;
    public final int position;

    public FollowingStoreClickListener(FollowingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i1 =  new Intent(FollowingAdapter.getContext(adapter), ActivityStoreDetail.class);
        i1.putExtra("user_username", FollowingAdapter.getItems(adapter).get(position).username);
        i1.putExtra("profile_nickname", FollowingAdapter.getItems(adapter).get(position).nickname);
        FollowingAdapter.getContext(adapter).startActivity(i1);
    }
}
