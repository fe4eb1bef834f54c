/*
 * Calls the live fragment's sendChat when the keyboard reports the Done action on the attached
 * text field.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class BidEditorActionListener implements TextView.OnEditorActionListener {

    public final LiveProductFragment liveFragment;

    public BidEditorActionListener(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            liveFragment.sendChat();
        }
        // Returning false leaves the event unconsumed, so the framework's default Done handling
        // still runs after the message is sent.
        return false;
    }

}
