/*
 * Click handler for the payment-method prompt in PaymentFragment; the click only dismisses the
 * dialog.
 */
package app.live.ui;

import android.content.DialogInterface;

public class CloseDialogListener implements DialogInterface.OnClickListener {

    public final PaymentFragment fragment;

    public CloseDialogListener(PaymentFragment liveFragment1) {
        this.fragment = liveFragment1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
