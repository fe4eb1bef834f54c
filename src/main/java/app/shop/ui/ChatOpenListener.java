/*
 * Opens ActivityChatRoom for the followed user at a fixed row position. It passes that user's
 * username and nickname as the user_username and profile_nickname extras, and starts the chat from
 * the adapter's context.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatOpenListener implements View.OnClickListener {
    public final FollowingAdapter adapter;
    public final int position;

    public ChatOpenListener(FollowingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i1 = new Intent(FollowingAdapter.getContext(adapter), ActivityChatRoom.class);
        // The position is read against the adapter's current list when the click happens, so it
        // must still be in range then.
        i1.putExtra("user_username", FollowingAdapter.getItems(this.adapter).get(position).username);
        i1.putExtra("profile_nickname", FollowingAdapter.getItems(this.adapter).get(position).nickname);
        FollowingAdapter.getContext(adapter).startActivity(i1);
    }
}
