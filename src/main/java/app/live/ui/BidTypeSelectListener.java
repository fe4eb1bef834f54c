/*
 * Handles a selection in a dialog list by writing the chosen entry of VideoProductFragment's
 * static items list into the purchasing count text.
 */
package app.live.ui;

import android.content.DialogInterface;

import app.global.AppLog;

public class BidTypeSelectListener implements DialogInterface.OnClickListener {

    public final LiveProductFragment liveFragment;

    public BidTypeSelectListener(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.log("which", which + "");
        // Here which is the clicked row position and is used directly as the index, so items must
        // hold at least which + 1 entries.
        liveFragment.purchasingCountText.setText(VideoProductFragment.items.get(which).toString());

    }
}
