/*
 * Opens the store detail page for a search-result shop user when clicked. The option item's code
 * is sent as user_username and its name as profile_nickname, the same extras the chat listener
 * sends to a different screen.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class NewSearchShopClickListener implements View.OnClickListener {
    public final NewSearchAdapter adapter;
    public final OptionItem userItem;
 
    
    public NewSearchShopClickListener(NewSearchAdapter adapter, OptionItem userItem) {
        this.adapter = adapter;
        this.userItem = userItem;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ActivityStoreDetail.class);
        intent.putExtra("user_username", userItem.code);
        intent.putExtra("profile_nickname", userItem.name);
        adapter.activity.startActivity(intent);
    }
}
