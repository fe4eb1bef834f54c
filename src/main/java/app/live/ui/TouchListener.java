/*
 * On any touch of the attached view, switches on ChatAdapter's static logEnabled flag and logs the
 * touch, without consuming the event.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.ChatAdapter;

public class TouchListener implements View.OnTouchListener {

    public final DonateVideoFragment fragment;

    public TouchListener(DonateVideoFragment liveFragment) {
        this.fragment = liveFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppLog.log( "碰", "我碰了");
        ChatAdapter.logEnabled = true;
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

}
