/*
 * On a click, asks the FollowingFragment instance to delete the favorite video at the position
 * captured when the listener was built.
 */
package app.shop.ui;

import android.view.View;

import app.data.FollowingFragment;

public class PhotoSelectListener implements View.OnClickListener {

    private final LiveVideoAdapter adapter;
    private final int position;

    public PhotoSelectListener(LiveVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FollowingFragment.get().deleteVideoFavorite(position);
    }
}
