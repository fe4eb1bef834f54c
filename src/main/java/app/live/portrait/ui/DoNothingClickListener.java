/*
 * Click listener that only writes a debug log line. LiveProductFragment sets it on the product
 * list layout.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.AppLog;

public class DoNothingClickListener implements View.OnClickListener {
    public final LiveProductFragment fragment;

    public DoNothingClickListener(LiveProductFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View view) {
        AppLog.debug("do nothing", "do_nothing");
    }
}
