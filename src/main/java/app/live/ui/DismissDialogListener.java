package app.live.ui;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog it belongs to.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final DonateMessageTask this$2;

    public DismissDialogListener(DonateMessageTask donateMessageTask) {
        this.this$2 = donateMessageTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
