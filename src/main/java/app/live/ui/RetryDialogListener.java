/*
 * This dialog button handler dismisses the dialog and sends the donation again by starting a new
 * PushDonateTask on the donate fragment.
 */
package app.live.ui;

import android.content.DialogInterface;

public class RetryDialogListener implements DialogInterface.OnClickListener {
    public final LiveDonateFragment donateFragment;

    public RetryDialogListener(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        donateFragment.new PushDonateTask().execute();
    }
}
