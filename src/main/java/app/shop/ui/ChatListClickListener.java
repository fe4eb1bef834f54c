/*
 * Opens the chat room screen for one entry of the chat list when its view is clicked. The username
 * and nickname fixed at construction go into the intent as extras, and the room is started for a
 * result through the adapter's context, tagged with ActivityChat.chatRequestCode.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatListClickListener implements View.OnClickListener
{
    public final String userName;
    public final String nickname;
    public final ChatListAdapter chatListAdapter;

    public ChatListClickListener(ChatListAdapter chatListAdapter, String userName, String nickname)
    {
        this.chatListAdapter = chatListAdapter;
        this.userName = userName;
        this.nickname = nickname;
    }

    @Override
    public void onClick(View v)
    {
        Intent chatRoomIntent = new Intent(chatListAdapter.context, ActivityChatRoom.class);
        chatRoomIntent.putExtra("user_username", userName);
        chatRoomIntent.putExtra("profile_nickname", nickname);
        chatListAdapter.context.startActivityForResult(chatRoomIntent, ActivityChat.chatRequestCode);
    }
}
