/*
 * Handles the "named" button of the donate choice dialog: it closes the dialog, asks
 * LiveDonateFragment to show its donor info dialog and sets the fragment's static isConnected flag
 * to false.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DonateNamedListener implements DialogInterface.OnClickListener {
    public final DonateClickListener donateClickListener;

    public DonateNamedListener(DonateClickListener donateClickListener) {
        this.donateClickListener = donateClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        donateClickListener.liveDonateFragment.showDonateInfoDialog();
        LiveDonateFragment.isConnected = false;
    }
}
