/*
 * Opens the chat room for one search-result user when its view is clicked. The option item's code
 * goes out as the user_username extra and its name as profile_nickname, and the activity is
 * reached through the adapter.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class NewSearchChatClickListener implements View.OnClickListener {
    public final NewSearchAdapter adapter;
    public final OptionItem userItem;


    public NewSearchChatClickListener(NewSearchAdapter adapter, OptionItem userItem) {
        this.adapter = adapter;
        this.userItem = userItem;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ActivityChatRoom.class);
        intent.putExtra("user_username", userItem.code);
        intent.putExtra("profile_nickname", userItem.name);
        adapter.activity.startActivity(intent);
    }
}
