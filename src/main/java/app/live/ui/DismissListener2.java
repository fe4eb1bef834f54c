package app.live.ui;

import android.content.DialogInterface;

public class DismissListener2 implements DialogInterface.OnClickListener {
    public final DonateFormSubmitListener submitListener;

    public DismissListener2(DonateFormSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
