package app.listeners.product;

import android.widget.CompoundButton;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * The on-shelf switch: on is "1" (added), off is "0"; the option text follows the switch.
 */
public class CreateProductAddedToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityCreateProduct activity;

    public CreateProductAddedToggleListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActivityCreateProduct.addedState = isChecked ? "1" : "0";
        activity.whetherAddedText.setText(activity.whetherAddedOptions.get(isChecked ? 0 : 1));
    }
}
