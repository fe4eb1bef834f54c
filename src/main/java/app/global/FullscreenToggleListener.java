/*
 * Flips the shared AppConfig.fullScreen flag on each click and pushes the new value to the
 * controller's player, so this listener and the exit listener stay in step through that one static
 * flag.
 */
package app.global;

import android.view.View;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

public class FullscreenToggleListener implements View.OnClickListener {
    public final CustomMediaController mediaController;

    public FullscreenToggleListener(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        AppConfig.fullScreen = !AppConfig.fullScreen;
        CustomMediaController.getMediaPlayer(mediaController).setFullscreen(AppConfig.fullScreen);
    }
}
