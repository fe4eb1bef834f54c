/*
 * Applies the style picked in a dialog. The chosen index selects both the label in selectedSpecs
 * and the JSON entry in specArray, so the two must list styles in the same order.
 */
package app.shop.ui;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;

public class StyleDialogClickListener implements DialogInterface.OnClickListener {
    public final StyleDropdownListener dropdownListener;

    public StyleDialogClickListener(StyleDropdownListener dropdownListener) {
        this.dropdownListener = dropdownListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dropdownListener.holder.specView.setText(this.dropdownListener.adapter.selectedSpecs.get(which));

        try {
            // A missing "amt" key lands in the catch and leaves maxAmount unchanged, but the steps
            // below still run.
            JSONObject object = this.dropdownListener.adapter.specArray.getJSONObject(which);
            this.dropdownListener.adapter.maxAmount = Integer.valueOf(object.getString("amt"));
            AppLog.log("item_amt_style_select", this.dropdownListener.adapter.maxAmount + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The quantity goes back to "1" before refreshQuantityState and submitSpecUpdate, so both
        // work from the reset value.
        this.dropdownListener.holder.numView.setText("1");
        this.dropdownListener.adapter.refreshQuantityState(this.dropdownListener.holder);
        this.dropdownListener.adapter.submitSpecUpdate(this.dropdownListener.holder);
        dialog.dismiss();
    }
}
