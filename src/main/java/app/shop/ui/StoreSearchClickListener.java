package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class StoreSearchClickListener implements View.OnClickListener {
    public final MainLiveAdapter adapter;
    public final int position;

    public StoreSearchClickListener(MainLiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // username is sent as the user_username extra and storeName as profile_nickname. Both are
        // read from list index position minus 1, so position must be at least 1.
        String userId = adapter.items.get(position - 1).username;
        String profileName = adapter.items.get(position - 1).storeName;

        Intent intent = new Intent(adapter.activity, ActivityStoreDetail.class);
        intent.putExtra("user_username", userId);
        intent.putExtra("profile_nickname", profileName);
        adapter.activity.startActivity(intent);
    }
}
