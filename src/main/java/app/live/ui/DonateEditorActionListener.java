/*
 * Sends the donate fragment's chat message when the keyboard reports the Done action. It returns
 * false, so the event stays unconsumed and the default Done handling still runs.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class DonateEditorActionListener implements TextView.OnEditorActionListener {
    public final LiveDonateFragment donateFragment;

    public DonateEditorActionListener(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            donateFragment.sendChatMessage();
        }
        return false;
    }

}
