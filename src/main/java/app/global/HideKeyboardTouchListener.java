/*
 * Touch listener that hides the soft keyboard on every touch of the view it is attached to, via
 * PriceFormatter.hideKeyboard.
 */
package app.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class HideKeyboardTouchListener implements View.OnTouchListener {

    public final Activity activity;

    public HideKeyboardTouchListener(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        PriceFormatter.hideKeyboard(activity);

        // Returning false leaves the event unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;
    }
}
