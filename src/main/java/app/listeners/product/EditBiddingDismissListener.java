/*
 * Dialog button handler that only dismisses the dialog the button belongs to. onClick never reads
 * the activity it holds.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBidding;

public class EditBiddingDismissListener implements DialogInterface.OnClickListener {
    public final ActivityEditBidding activity;

    public EditBiddingDismissListener(ActivityEditBidding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
