/*
 * Dialog button handler that only dismisses the dialog; the submit listener passed in is stored
 * but never used here.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DonateFormErrorDismissListener implements DialogInterface.OnClickListener {
    public final DonateFormSubmitListener submitListener;

    public DonateFormErrorDismissListener(DonateFormSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
