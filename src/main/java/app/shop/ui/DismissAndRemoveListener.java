package app.shop.ui;

import android.content.DialogInterface;

public class DismissAndRemoveListener implements DialogInterface.OnClickListener {
    public final LiveManageDeleteListener deleteConfirmListener2;

    public DismissAndRemoveListener(LiveManageDeleteListener deleteConfirmListener2) {
        this.deleteConfirmListener2 = deleteConfirmListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog, then removes the row at the position captured when the delete button
        // was bound.
        dialog.dismiss();
        deleteConfirmListener2.adapter.removeAt(deleteConfirmListener2.position);
    }
}
