/*
 * Handles the named-donation button: dismisses the dialog, opens the donor info dialog, then
 * clears the static orientationLocked flag shared by all DonateVideoFragment instances.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DonateNamedClickListener implements DialogInterface.OnClickListener {

    public final DonateSubmitClickListener listener;

    public DonateNamedClickListener(DonateSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.donateFragment.showDonateInfoDialog();
        DonateVideoFragment.orientationLocked = false;
    }
}
