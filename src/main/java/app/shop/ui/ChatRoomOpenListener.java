/*
 * Opens the chat room screen for one store row of a CartAdapter when that row is clicked.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatRoomOpenListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final int position;
    public ChatRoomOpenListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The row's content goes in the user_username extra and its nickname in profile_nickname.
        // position is fixed at construction, so it must still index adapter.stores when the click
        // happens.
        Intent intent = new Intent(adapter.context,
                ActivityChatRoom.class);
        intent.putExtra("user_username",
                adapter.stores.get(position).content);
        intent.putExtra("profile_nickname",
                adapter.stores.get(position).nickname);
        adapter.context.startActivity(intent);
    }
}
