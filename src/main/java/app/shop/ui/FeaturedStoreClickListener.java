/*
 * Opens the store detail screen for a featured entry of MainListAdapter, passing the entry's key
 * and code as user_username and profile_nickname.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class FeaturedStoreClickListener implements View.OnClickListener {

    public final MainListAdapter adapter;
    public final int position;

    public FeaturedStoreClickListener(MainListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rows sit one ahead of items, so position 3 reads items.get(2), and position 0 would
        // throw.
        String username = ((LiveItem)adapter.items.get(position - 1)).key;
        String nickname = ((LiveItem)adapter.items.get(position - 1)).code;

        Intent intent1 = new Intent();
        intent1.setClass(adapter.activity, ActivityStoreDetail.class);
        intent1.putExtra("user_username", username);
        intent1.putExtra("profile_nickname", nickname);
        adapter.activity.startActivity(intent1);


    }
}
