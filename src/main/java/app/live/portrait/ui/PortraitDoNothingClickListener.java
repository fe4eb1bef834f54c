/*
 * Click handler that does nothing with the tap except write a debug log entry. It never reads the
 * fragment it holds.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.AppLog;

public class PortraitDoNothingClickListener implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public PortraitDoNothingClickListener(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        AppLog.debug("do nothing", "do_nothing");
    }
}
