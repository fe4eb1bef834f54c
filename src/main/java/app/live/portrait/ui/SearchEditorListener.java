/*
 * Handles the keyboard's "done" action on a text field. Once the fragment reports its products
 * loaded, non-empty text is sent through LiveChatAddTask for the fragment's productId, and then
 * the field is cleared.
 */
package app.live.portrait.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.api.task.LiveChatAddTask;

public class SearchEditorListener implements TextView.OnEditorActionListener {
    private final LiveProductFragment fragment;

    public SearchEditorListener(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!fragment.checkProductsLoaded()) {
                // While products are not loaded, this returns before clearing, so the typed text
                // stays in the field.
                return false;
            }

            String value = v.getText().toString();
            if (!value.isEmpty()) {
                new LiveChatAddTask(fragment.getActivity(), fragment.productId, value, fragment.createCallback()).execute();
            }
            // Cleared even when the text was empty.
            v.setText("");
        }

        // Always false, so the editor's default handling of the action still runs.
        return false;
    }
}
