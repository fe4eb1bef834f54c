/*
 * Handles the confirm button of a live-manage delete dialog. It closes the dialog, then removes
 * the row at the position stored in the LiveManageDeleteListener that created it.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class DismissAndRemoveListener implements DialogInterface.OnClickListener {
    public final LiveManageDeleteListener liveManageDeleteListener;

    public DismissAndRemoveListener(LiveManageDeleteListener liveManageDeleteListener) {
        this.liveManageDeleteListener = liveManageDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        liveManageDeleteListener.adapter.removeAt(liveManageDeleteListener.position);
    }
}
