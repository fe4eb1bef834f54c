/*
 * Touch handler that turns on LiveChatAdapter.trackingEnabled and never turns it off, which
 * switches the chat runnables to their lastPosition check.
 */
package app.stream.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.LiveChatAdapter;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class TouchFlagListener implements View.OnTouchListener {
    public final ActivityStream stream;

    public TouchFlagListener(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppLog.log("碰", "我碰了");
        LiveChatAdapter.trackingEnabled = true;
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
