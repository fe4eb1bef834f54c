/*
 * On each touch of the donate fragment's attached view, this listener logs the touch and sets
 * LiveChatAdapter's static trackingEnabled flag.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.LiveChatAdapter;

public class FormTouchListener implements View.OnTouchListener {
    public final LiveDonateFragment donateFragment;

    public FormTouchListener(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        AppLog.log("碰","我碰了");

        LiveChatAdapter.trackingEnabled = true;

        // Returns false so the touch still reaches the view's own handling.
        return false;
    }
}
