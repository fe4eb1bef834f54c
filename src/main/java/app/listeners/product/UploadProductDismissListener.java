/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the activity reference
 * it stores is never read by this code.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

public class UploadProductDismissListener implements DialogInterface.OnClickListener {

    public final ActivityUploadProduct activity;

    public UploadProductDismissListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
