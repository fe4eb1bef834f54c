/*
 * Handles the cancel button of the live-manage delete dialog. It only dismisses the dialog and
 * leaves the adapter and its rows unchanged.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public final LiveManageDeleteListener liveManageDeleteListener;

    public DismissListener(LiveManageDeleteListener liveManageDeleteListener) {
        this.liveManageDeleteListener = liveManageDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
