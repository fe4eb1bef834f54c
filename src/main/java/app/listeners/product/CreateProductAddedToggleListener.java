/*
 * Keeps the shared selectedIndex and the shown on-shelf text in step with the switch;
 * CreateProductOptionListener sets the same state from the option dialog.
 */
package app.listeners.product;

import android.widget.CompoundButton;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * The on-shelf switch: on selects option "0" (added), off option "1"; the option text follows.
 */
public class CreateProductAddedToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityCreateProduct activity;

    public CreateProductAddedToggleListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The string is parsed back as the list index on the next line, so whetherAddedOptions
        // needs at least two entries.
        ActivityCreateProduct.selectedIndex = isChecked ? "0" : "1";
        activity.whetherAddedText.setText(activity.whetherAddedOptions.get(Integer.valueOf(ActivityCreateProduct.selectedIndex)));
    }
}
