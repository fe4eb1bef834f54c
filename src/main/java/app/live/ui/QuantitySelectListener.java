package app.live.ui;

import android.content.DialogInterface;

import app.global.AppLog;

/**
 * Object of the present class retrieves the number that has been selected
 * in order to make the selected number presented.
 */
public class QuantitySelectListener implements DialogInterface.OnClickListener {
    public final VideoProductFragment videoProductFragment;

    public QuantitySelectListener(VideoProductFragment videoProductFragment) {
        this.videoProductFragment = videoProductFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.log("which", which + "");
        // which is a position in the shown choices, so count must still be the list those choices
        // were built from.
        videoProductFragment.countText.setText(VideoProductFragment.count.get(which).toString());
    }
}
