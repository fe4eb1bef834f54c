/*
 * Dialog button handler that dismisses its dialog for any button; the DonateClickListener it keeps
 * is not used here.
 */
package app.live.ui;

import android.content.DialogInterface;

public class LiveDonatePriceDismissListener implements DialogInterface.OnClickListener {

    public final DonateClickListener listener;

    public LiveDonatePriceDismissListener(DonateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
