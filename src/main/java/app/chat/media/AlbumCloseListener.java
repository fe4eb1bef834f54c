/*
 * Closes the album screen when clicked, setting no result here.
 */
package app.chat.media;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatAlbum;

public class AlbumCloseListener implements View.OnClickListener {

    public final ActivityChatAlbum activity;

    public AlbumCloseListener(ActivityChatAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
