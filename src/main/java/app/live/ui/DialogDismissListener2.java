package app.live.ui;

import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final LiveDonateFragment donateFragment;

    public DialogDismissListener2(LiveDonateFragment donateFragment) {
        this.donateFragment = donateFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
