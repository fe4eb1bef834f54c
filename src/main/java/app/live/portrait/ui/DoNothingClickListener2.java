package app.live.portrait.ui;

import android.view.View;

import app.global.AppLog;

/**
 * Gives the list its own click listener, so it takes taps itself; only a debug line is logged.
 */
public class DoNothingClickListener2 implements View.OnClickListener {
    public final PortraitProductFragment fragment;

    public DoNothingClickListener2(PortraitProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        AppLog.debug("do nothing", "do_nothing");
    }
}
