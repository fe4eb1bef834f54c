/*
 * Opens the chat room screen for one contact when its row is tapped, passing the contact's user
 * name and nickname as intent extras and starting the activity through the adapter's context.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatLaunchClickListener implements View.OnClickListener
{
    public final String userName;
    public final String nickname;
    public final ContactListAdapter contactListAdapter;

    public ChatLaunchClickListener(ContactListAdapter contactListAdapter, String userName, String nickname)
    {
        this.contactListAdapter = contactListAdapter;
        this.userName = userName;
        this.nickname = nickname;
    }

    @Override
    public void onClick(View v)
    {
        // Uses the same extras and request code as ChatListClickListener, so ActivityChatRoom gets
        // the same input from either list.
        Intent chatRoomIntent = new Intent(contactListAdapter.context, ActivityChatRoom.class);
        chatRoomIntent.putExtra("user_username", userName);
        chatRoomIntent.putExtra("profile_nickname", nickname);
        // Starting for a result sends the chat room's outcome back to the adapter's host activity,
        // tagged with ActivityChat.chatRequestCode.
        contactListAdapter.context.startActivityForResult(chatRoomIntent, ActivityChat.chatRequestCode);
    }
}
