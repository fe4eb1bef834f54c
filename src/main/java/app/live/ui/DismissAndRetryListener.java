/*
 * Dialog button handler that closes its dialog and then reopens the donate info dialog through the
 * donateFragment held by its DonateSubmitClickListener.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DismissAndRetryListener implements DialogInterface.OnClickListener {
	
	public final DonateSubmitClickListener submitListener;
	
	public DismissAndRetryListener(DonateSubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		submitListener.donateFragment.showDonateInfoDialog();
	}
}
