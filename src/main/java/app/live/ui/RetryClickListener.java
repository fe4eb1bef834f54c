/*
 * Dismisses the dialog and reopens the donor info dialog on the LiveDonateFragment held by the
 * given DonateClickListener.
 */
package app.live.ui;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final DonateClickListener listener;

    public RetryClickListener(DonateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.liveDonateFragment.showDonateInfoDialog();
    }
}
