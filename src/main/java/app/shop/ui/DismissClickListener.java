/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package app.shop.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Kept from construction; onClick acts only on the dialog it receives.
     */
    public final BidDeleteWarning warning;


    public DismissClickListener(BidDeleteWarning warning) {
        this.warning = warning;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
