/*
 * Opens an image chooser from the chat room through PriceFormatter.showImageChooser when clicked.
 */
package app.chat.media;

import android.view.View;

import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatPickerListener implements View.OnClickListener {

    public final ActivityChatRoom activity;

    public ChatPickerListener(ActivityChatRoom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PriceFormatter.showImageChooser(activity, 1, 0);
    }
}
