/*
 * Opens ActivityStoreDetail for the store behind one list row, passing that item's username and
 * storeName as extras.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class StoreDetailClickListener implements View.OnClickListener {
    public final LiveAndVideoAdapter adapter;
    public final int position;

    public StoreDetailClickListener(LiveAndVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the row index captured when the listener was built; subtracting 2 means row
        // 2 reads items.get(0).
        String userName = adapter.items.get(position - 2).username;
        String nickname = adapter.items.get(position - 2).storeName;

        Intent intent = new Intent(adapter.activity, ActivityStoreDetail.class);
        intent.putExtra("user_username", userName);
        intent.putExtra("profile_nickname", nickname);
        adapter.activity.startActivity(intent);

    }


}
