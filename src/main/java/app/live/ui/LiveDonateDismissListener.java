/*
 * Dialog button handler that only dismisses the clicked dialog; the donate fragment it keeps is
 * not read by this code.
 */
package app.live.ui;

import android.content.DialogInterface;

public class LiveDonateDismissListener implements DialogInterface.OnClickListener {
    public final LiveDonateFragment donateFragment;

    public LiveDonateDismissListener(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
