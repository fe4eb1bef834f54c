/*
 * Saves the bitmap held in AppConfig.imageBitmap to the gallery through
 * PriceFormatter.saveBitmapToGallery when clicked. It uses the chat image activity as the context.
 */
package app.chat.media;

import android.view.View;

import app.global.AppConfig;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatImage;

public class ImageSaveListener implements  View.OnClickListener {

    public final ActivityChatImage activity;

    public ImageSaveListener(ActivityChatImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves AppConfig.imageBitmap as it is at click time, not at construction.
        PriceFormatter.saveBitmapToGallery(activity, AppConfig.imageBitmap);
    }
}
