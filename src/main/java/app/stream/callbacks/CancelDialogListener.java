/*
 * Negative button of the end-confirmation dialog; it only dismisses the dialog and leaves the
 * broadcast running.
 */
package app.stream.callbacks;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final EndConfirmRunnable confirm;

    public CancelDialogListener(EndConfirmRunnable confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
