/*
 * Closes the chat image activity when clicked, setting no result.
 */
package app.chat.media;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatImage;

public class ImageCloseListener implements View.OnClickListener {

    public final ActivityChatImage activity;

    public ImageCloseListener(ActivityChatImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
