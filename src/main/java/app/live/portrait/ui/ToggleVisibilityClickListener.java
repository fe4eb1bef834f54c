/*
 * Flips the fragment's list-shown flag, then sets the chat layout's visibility from the new value:
 * GONE when the flag is true, VISIBLE when it is false. Example: a flag that was false becomes
 * true on the click, so the chat is hidden.
 */
package app.live.portrait.ui;

import android.view.View;
import android.widget.LinearLayout;

public class ToggleVisibilityClickListener implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public ToggleVisibilityClickListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        fragment.setListShown(fragment, !fragment.isListShown(fragment));
        LinearLayout target;
        if (fragment.isListShown(fragment)) {
            target = fragment.getChatLayout(fragment);
            target.setVisibility(View.GONE);
        } else {
            target = fragment.getChatLayout(fragment);
            target.setVisibility(View.VISIBLE);
        }
    }
}
