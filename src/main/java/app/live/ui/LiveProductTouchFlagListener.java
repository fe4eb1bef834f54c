/*
 * Sets LiveChatAdapter.trackingEnabled to true on each touch event of the attached view.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.LiveChatAdapter;

public class LiveProductTouchFlagListener implements View.OnTouchListener {
    public final LiveProductFragment liveFragment;


    public LiveProductTouchFlagListener(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        AppLog.log("碰","我碰了");

        LiveChatAdapter.trackingEnabled = true;

        // Returning false leaves the event unconsumed, so the view still handles the touch.
        return false;
    }
}
