/*
 * Restarts playback on click: it hides the controller's overlays, such as the loading or error
 * panels, then calls start on the controller's player.
 */
package app.global;

import android.view.View;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

public class ReplayClickListener implements View.OnClickListener {
    public final CustomMediaController mediaController;

    public ReplayClickListener(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        CustomMediaController.callHideOverlays(mediaController);
        CustomMediaController.getMediaPlayer(mediaController).start();
    }
}
