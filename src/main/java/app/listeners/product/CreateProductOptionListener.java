package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * The picked option index is the item status sent later; the switch is kept in step.
 */
public class CreateProductOptionListener implements DialogInterface.OnClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductOptionListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.whetherAddedText.setText(activity.whetherAddedOptions.get(which));
        ActivityCreateProduct.selectedIndex = String.valueOf(which);
        activity.stateSwitch.setChecked(which == 0);
    }
}
