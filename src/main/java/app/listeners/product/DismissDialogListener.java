/*
 * Closes the status dialog that ShowStatusDialogRunnable builds when an update fails. The stored
 * runnable is never read by onClick.
 */
package app.listeners.product;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final ShowStatusDialogRunnable runnable;

    public DismissDialogListener(ShowStatusDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
