/*
 * Dialog button handler created with a DonateVideoFragment; the click only dismisses the dialog.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public final DonateVideoFragment fragment;

    public DismissListener(DonateVideoFragment liveFragment) {
        this.fragment = liveFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
