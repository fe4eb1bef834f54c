/*
 * Returns the chosen photo to the activity that opened the album screen. The path comes from
 * AppConfig.selectedImagePath, which AlbumCheckListener fills. With nothing selected the screen
 * stays open and shows a short toast prompt.
 */
package app.chat.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatAlbum;

public class AlbumConfirmListener implements View.OnClickListener {

    public final ActivityChatAlbum activity;

    public AlbumConfirmListener(ActivityChatAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (!AppConfig.selectedImagePath.isEmpty()) {
            // The caller reads the path from the "path" extra of this RESULT_OK intent.
            Intent intent = new Intent().putExtra("path", AppConfig.selectedImagePath);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "請選擇圖片", Toast.LENGTH_SHORT).show();
        }
    }
}
