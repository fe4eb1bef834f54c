/*
 * Sets ChatAdapter.logEnabled to true on any touch of the view it is attached to. It returns
 * false, so the touch is not consumed and the view's own handling still runs.
 */
package app.live.portrait.ui;

import android.view.MotionEvent;
import android.view.View;

import app.shop.ui.ChatAdapter;

public class UserTouchListener implements View.OnTouchListener {
    private final LiveProductFragment fragment;

    public UserTouchListener(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ChatAdapter.logEnabled = true;
        return false;
    }
}
