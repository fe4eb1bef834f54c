/*
 * Handles the unnamed-donation button: dismisses the dialog and blanks the donor's name, ID card,
 * phone and both address fields. It then sets the shared static orientationLocked flag and shows
 * the donate warning dialog.
 */
package app.live.ui;

import android.content.DialogInterface;

public class ResetDonateClickListener implements DialogInterface.OnClickListener {

    public final DonateSubmitClickListener listener;

    public ResetDonateClickListener(DonateSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.donateFragment.donorName = "";
        listener.donateFragment.idCard = "";
        listener.donateFragment.donorPhone = "";
        listener.donateFragment.donorAddress = "";
        listener.donateFragment.reAddress = "";
        DonateVideoFragment.orientationLocked = true;
        listener.donateFragment.showDonateWarningDialog();
    }
}
