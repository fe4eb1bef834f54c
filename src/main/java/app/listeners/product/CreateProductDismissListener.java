/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else; which is
 * ignored, so any button can use it.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

public class CreateProductDismissListener implements DialogInterface.OnClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductDismissListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
