/*
 * Keeps the static selectedIndex and the option label in step with the on-shelf switch, mapping
 * checked to "0" and unchecked to "1".
 */
package app.listeners.product;

import android.widget.CompoundButton;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

/**
 * The on-shelf switch: on selects option "0" (added), off option "1"; the option text follows.
 */
public class UploadProductAddedToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityUploadProduct activity;

    public UploadProductAddedToggleListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActivityUploadProduct.selectedIndex = isChecked ? "0" : "1";
        // The string index is parsed back to an int for the label lookup, so whetherAddedOptions
        // needs at least two entries.
        activity.whetherAddedView.setText(activity.whetherAddedOptions.get(Integer.valueOf(ActivityUploadProduct.selectedIndex)));
    }
}
