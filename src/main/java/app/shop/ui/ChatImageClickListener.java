/*
 * Opens the chat image activity for one chat row. The click copies the row's bitmap and extraB URL
 * into AppConfig statics, then starts ActivityChatImage from the adapter's activity.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatImage;

public class ChatImageClickListener implements View.OnClickListener {
    private final ChatRoomAdapter chatAdapter;
    private final int position;

    public ChatImageClickListener(ChatRoomAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item at the captured position is cast to BitmapItem, so any other item type there
        // throws ClassCastException.
        AppConfig.imageBitmap = ((BitmapItem) ChatRoomAdapter.getItems(chatAdapter).get(position)).bitmap;
        AppConfig.imageUrl = ((BitmapItem) ChatRoomAdapter.getItems(chatAdapter).get(position)).extraB;
        final Intent intent = new Intent(ChatRoomAdapter.getActivity(chatAdapter), ActivityChatImage.class);
        ChatRoomAdapter.getActivity(chatAdapter).startActivity(intent);
    }

}
