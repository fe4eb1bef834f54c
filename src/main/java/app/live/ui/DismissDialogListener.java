/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to, whichever button
 * was pressed.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final DonateMessageTask messageTask;

    public DismissDialogListener(DonateMessageTask messageTask) {
        this.messageTask = messageTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
