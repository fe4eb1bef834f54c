/*
 * Sends the chat message in ConcertFragment when the keyboard's Done action is pressed in a text
 * field.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EditorDoneListener implements TextView.OnEditorActionListener {

    public final ConcertFragment concertFragment;

    public EditorDoneListener(ConcertFragment concertFragment) {
        this.concertFragment = concertFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE triggers a send; every other action is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            concertFragment.sendChatMessage();
            // Returning false reports the action as not consumed, so the editor's default handling
            // of Done still runs after the send.
            return false;
        }
        return false;
    }
}
