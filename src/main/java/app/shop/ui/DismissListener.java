package app.shop.ui;

import android.content.DialogInterface;

/**
 * Negative button of the live-delete confirmation. It only closes the dialog, and nothing is
 * removed.
 */
public class DismissListener implements DialogInterface.OnClickListener {
    public final LiveManageDeleteListener deleteConfirmListener2;

    public DismissListener(LiveManageDeleteListener deleteConfirmListener2) {
        this.deleteConfirmListener2 = deleteConfirmListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
