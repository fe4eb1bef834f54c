/*
 * Handles the "unnamed" button of the donate choice dialog. It dismisses the dialog and blanks the
 * donor name, ID card, phone and both address fields on LiveDonateFragment. It then sets the
 * static isConnected flag to true and shows the donate warning.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DonateResetListener implements DialogInterface.OnClickListener {
    public final DonateClickListener donateClickListener;

    public DonateResetListener(DonateClickListener donateClickListener) {
        this.donateClickListener = donateClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The fields are set to empty strings rather than null, so later code that reads them gets
        // blank values.
        donateClickListener.liveDonateFragment.donorNameInput = "";
        donateClickListener.liveDonateFragment.idCard = "";
        donateClickListener.liveDonateFragment.phoneInput = "";
        donateClickListener.liveDonateFragment.addressInput = "";
        donateClickListener.liveDonateFragment.reAddress = "";
        LiveDonateFragment.isConnected = true;
        donateClickListener.liveDonateFragment.showDonateWarning();
    }
}
