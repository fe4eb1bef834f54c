package app.shop.ui;

import android.content.Intent;
import android.view.View;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatImage;

/**
 * Opens ActivityChatImage for the tapped chat image.
 */
public class ChatImageClickListener implements View.OnClickListener {
    private final ChatAdapter2 chatAdapter;
    private final int position;

    public ChatImageClickListener(ChatAdapter2 chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bitmap and extraB are handed over through static AppConfig fields, not intent
        // extras. They must be set before startActivity, and the next tap overwrites them.
        AppConfig.imageBitmap = ((BitmapItem) ChatAdapter2.getItems(chatAdapter).get(position)).bitmap;
        AppConfig.imageUrl = ((BitmapItem) ChatAdapter2.getItems(chatAdapter).get(position)).extraB;
        final Intent intent = new Intent(ChatAdapter2.getActivity(chatAdapter), ActivityChatImage.class);
        ChatAdapter2.getActivity(chatAdapter).startActivity(intent);
    }

}
