package app.live.ui;

import android.content.DialogInterface;

public class DismissClickListener2 implements DialogInterface.OnClickListener {

    public final DonateClickListener listener;

    public DismissClickListener2(DonateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only closes the dialog. The stored listener is not touched.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
