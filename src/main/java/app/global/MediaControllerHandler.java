/*
 * Runs controller work on the handler's thread, keyed by message code. FADE_OUT hides the
 * controls, and SHOW_PROGRESS refreshes the progress display and may post itself again. Codes 3
 * and 5 show the controls with the loading or error overlay, and code 7 shows the center play
 * button overlay. Codes 4, 6 and 8 hide the controls and the overlays. Codes not listed are
 * ignored.
 */
package app.global;

import android.os.Handler;
import android.os.Message;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

public class MediaControllerHandler extends Handler {
    public final CustomMediaController mediaController;

    public MediaControllerHandler(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case CustomMediaController.FADE_OUT:
                mediaController.hide();
                break;
            case CustomMediaController.SHOW_PROGRESS:
                pos = CustomMediaController.callUpdateProgress(mediaController);
                // The progress tick reschedules itself only while the controls show, the user is
                // not dragging, and a player exists and is playing. Any other state ends the loop
                // until a new SHOW_PROGRESS message arrives.
                if (!CustomMediaController.isUserDragging(mediaController) && CustomMediaController.isControlShowing(mediaController) && CustomMediaController.getMediaPlayer(mediaController) != null && CustomMediaController.getMediaPlayer(mediaController).isPlaying()) {
                    msg = obtainMessage(CustomMediaController.SHOW_PROGRESS);
                    // The delay lines the next tick up with the next multiple of 1000 in the value
                    // callUpdateProgress returned: with pos 2350, 2350 % 1000 is 350, so the next
                    // update comes 650 ms later.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
            case 3:
                mediaController.show();
                CustomMediaController.callShowOverlay(mediaController, R.id.loading_layout);
                break;
            case 5:
                mediaController.show();
                CustomMediaController.callShowOverlay(mediaController, R.id.error_layout);
                break;
            case 4:
                mediaController.hide();
                CustomMediaController.callHideOverlays(mediaController);
                break;
            case 7:
                CustomMediaController.callShowOverlay(mediaController, R.id.center_play_btn);
                break;
            case 6:
                mediaController.hide();
                CustomMediaController.callHideOverlays(mediaController);
                break;
            case 8:
                mediaController.hide();
                CustomMediaController.callHideOverlays(mediaController);
                break;
        }
    }

}
