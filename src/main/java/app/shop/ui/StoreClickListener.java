/*
 * Opens ActivityStoreDetail for the store in a HomeAdapter row. It reads the row's UserEntry and
 * passes its username and bio as intent extras.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class StoreClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final int position;

    public StoreClickListener(HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list index is position minus 1, so position 1 reads item 0 and position must be at
        // least 1. The item must be a UserEntry for the cast to succeed.
        String userId = ((UserEntry) HomeAdapter.getItems(adapter).get(position - 1)).username;
        String profileName = ((UserEntry) HomeAdapter.getItems(adapter).get(position - 1)).bio;

        Intent intent = new Intent(HomeAdapter.getActivity(adapter), ActivityStoreDetail.class);
        // Sends username as user_username and bio as profile_nickname, so the detail screen reads
        // these keys.
        intent.putExtra("user_username", userId);
        intent.putExtra("profile_nickname", profileName);
        HomeAdapter.getActivity(adapter).startActivity(intent);
    }
}
