/*
 * Dialog button handler that dismisses its dialog whichever button was pressed; the stored submit
 * listener is not read here.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DonateVideoPriceDismissListener implements DialogInterface.OnClickListener {
	
	public final DonateSubmitClickListener submitListener;
	
	public DonateVideoPriceDismissListener(DonateSubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
