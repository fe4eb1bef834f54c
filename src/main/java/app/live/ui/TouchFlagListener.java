package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.ChatAdapter;

/**
 * Sets the ChatAdapter flag when the view is touched; the touch is not consumed.
 */
public class TouchFlagListener implements View.OnTouchListener {
    public final VideoProductFragment videoProductFragment;

    public TouchFlagListener(VideoProductFragment videoProductFragment) {
        this.videoProductFragment = videoProductFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view still handles scrolls and
        // clicks. The flag is only ever set to true here.
        AppLog.log("碰", "我碰了");
        ChatAdapter.logEnabled = true;
        return false;
    }
}
