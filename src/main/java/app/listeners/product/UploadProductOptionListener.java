package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

/**
 * The picked option index is the item status sent later; the switch is kept in step.
 */
public class UploadProductOptionListener implements DialogInterface.OnClickListener {

    public final ActivityUploadProduct activity;

    public UploadProductOptionListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityUploadProduct.selectedIndex = String.valueOf(which);
        activity.whetherAddedView.setText(activity.whetherAddedOptions.get(which));
        activity.whetherStateSwitch.setChecked(which == 0);
    }
}
