/*
 * Leaves fullscreen on click by clearing the shared AppConfig.fullScreen flag and telling the
 * controller's player to drop fullscreen; when the flag is already false the click does nothing.
 */
package app.global;

import android.view.View;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

public class FullscreenExitListener implements View.OnClickListener {
    public final CustomMediaController mediaController;

    public FullscreenExitListener(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.fullScreen) {
            AppConfig.fullScreen = false;
            CustomMediaController.getMediaPlayer(mediaController).setFullscreen(false);
        }
    }
}
