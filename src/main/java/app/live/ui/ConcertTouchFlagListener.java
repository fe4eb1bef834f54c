/*
 * Touch listener that logs every touch and turns on the static LiveChatAdapter.trackingEnabled
 * flag.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.LiveChatAdapter;

public class ConcertTouchFlagListener implements View.OnTouchListener {

    public final ConcertFragment concertFragment;

    public ConcertTouchFlagListener(ConcertFragment concertFragment) {
        this.concertFragment = concertFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLog.debug("碰", "我碰了");
        LiveChatAdapter.trackingEnabled = true;
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
