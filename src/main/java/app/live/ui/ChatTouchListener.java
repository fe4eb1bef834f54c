/*
 * Touch listener on the concert chat that logs each touch and sets the static
 * ChatAdapter.logEnabled flag to true.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import app.global.AppLog;
import app.shop.ui.ChatAdapter;

public class ChatTouchListener implements View.OnTouchListener {
    public final VideoConcertFragment fragment;

    public ChatTouchListener(VideoConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppLog.log("碰", "我碰了");
        ChatAdapter.logEnabled = true;
        // Returning false leaves the event unconsumed, so the view's own scrolling and click
        // handling still receive it.
        return false;
    }
}
