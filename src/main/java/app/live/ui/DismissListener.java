package app.live.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public final DonateFragment fragment;

    public DismissListener(DonateFragment liveFragment) {
        this.fragment = liveFragment;
    }

    /**
     * Only dismisses the dialog; the held fragment is not used here.
     */
    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
