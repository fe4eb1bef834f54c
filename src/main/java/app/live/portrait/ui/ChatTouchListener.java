/*
 * Marks the chat as touched by the user through ChatAdapter.logEnabled, then returns false so the
 * touch still reaches the view's own scrolling.
 */
package app.live.portrait.ui;

import android.view.MotionEvent;
import android.view.View;

import app.shop.ui.ChatAdapter;

public class ChatTouchListener implements View.OnTouchListener {
    public final PortraitProductFragment fragment;

    public ChatTouchListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ChatAdapter.logEnabled = true;
        return false;
    }
}
