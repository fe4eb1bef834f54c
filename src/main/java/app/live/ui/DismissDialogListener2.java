package app.live.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog, whereas DismissAndRetryListener also reopens the donate info dialog.
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {
	
	public final DonateSubmitClickListener submitListener;
	
	public DismissDialogListener2(DonateSubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
