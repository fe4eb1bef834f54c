/*
 * Opens the store detail screen for the row at a position fixed when the listener was made,
 * reading that VideoItem from the adapter's list.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class FavoriteVideoStoreClickListener implements View.OnClickListener {
    private final LiveVideoAdapter adapter;
    private final int position;

    public FavoriteVideoStoreClickListener(LiveVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item's concertPrice field is sent as user_username and its nickname field as
        // profile_nickname; the raw list needs the VideoItem cast.
        String name = ((VideoItem) LiveVideoAdapter.getItems(adapter).get(position)).concertPrice;
        String profile_imgUrl = ((VideoItem) LiveVideoAdapter.getItems(adapter).get(position)).nickname;

        Intent intent = new Intent(LiveVideoAdapter.getActivity(adapter), ActivityStoreDetail.class);
        intent.putExtra("user_username", name);
        intent.putExtra("profile_nickname", profile_imgUrl);
        LiveVideoAdapter.getActivity(adapter).startActivity(intent);
    }
}
