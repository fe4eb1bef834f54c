/*
 * Toggles play and pause on the controller when clicked, but only once a media player is attached,
 * then keeps the controls visible for 3000 ms so the user sees the new state.
 */
package app.global;

import android.view.View;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

public class ControllerClickListener implements View.OnClickListener {
    public final CustomMediaController mediaController;

    public ControllerClickListener(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        if (CustomMediaController.getMediaPlayer(mediaController) != null) {
            CustomMediaController.callTogglePlayPause(mediaController);
            mediaController.show(3000);
        }
    }
}
