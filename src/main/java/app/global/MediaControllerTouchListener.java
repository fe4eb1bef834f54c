/*
 * A touch-down while the controls show hides them, sets the controller's touchHandled flag and
 * consumes the event; any other touch returns false so the view's own handling still runs.
 */
package app.global;

import android.view.MotionEvent;
import android.view.View;

import tw.com.velmedor.ishowlife.Tool.CustomMediaController;

public class MediaControllerTouchListener implements View.OnTouchListener {
    public final CustomMediaController mediaController;

    public MediaControllerTouchListener(CustomMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && CustomMediaController.isControlShowing(mediaController)) {
            mediaController.hide();
            mediaController.touchHandled = true;
            return true;
        }
        return false;
    }
}
