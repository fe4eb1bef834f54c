/*
 * Close-button handler: it raises the shared AppConfig.closeRequested flag, then finishes the
 * activity hosting LiveProductFragment.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.AppConfig;

public class CloseClickListener implements View.OnClickListener {

    public final LiveProductFragment fragment;

    public CloseClickListener(LiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before finish, so it is already true when the activity starts closing.
        AppConfig.closeRequested = true;
        fragment.getActivity().finish();
    }
}
