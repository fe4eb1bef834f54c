package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * Option 0 is added ("1"), option 1 is not added ("0"); the switch is kept in step.
 */
public class CreateProductOptionListener implements DialogInterface.OnClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductOptionListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.whetherAddedText.setText(activity.whetherAddedOptions.get(which));
        ActivityCreateProduct.addedState = which == 0 ? "1" : "0";
        activity.stateSwitch.setChecked(which == 0);
    }
}
