/*
 * Applies a spec choice to a checkout row. It fills the style and count texts and saves both on
 * the adapter. When the count is a number, it also updates the total and starts an UpdateCartTask.
 */
package app.shop.ui;

import android.content.DialogInterface;

import com.ishowlife.cn.R;

import app.global.AppLog;

/**
 * Applies the spec picked in the dialog. which indexes both productList and serviceList of the same
 * item, so the two lists must line up.
 */
public class SpecSelectListener implements DialogInterface.OnClickListener {

    public final SpecDialogListener dialogListener;

    public SpecSelectListener(SpecDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.logError("which", String.valueOf(which));

        dialogListener.holder.styleText.setText(dialogListener.adapter.items.get(dialogListener.position).productList.get(which).toString());

        // A stock value of "0" for the chosen spec shows the insufficient-inventory message
        // instead of a count; any other value resets the count to 1.
        if (dialogListener.adapter.items.get(dialogListener.position).serviceList.get(which).toString().equals("0")) {
            dialogListener.holder.countText.setText(dialogListener.adapter.activity.getResources().getString(R.string.insufficient_inventory));
        } else {
            dialogListener.holder.countText.setText("1");
        }

        dialogListener.adapter.style = dialogListener.holder.styleText.getText().toString();
        dialogListener.adapter.amount = dialogListener.holder.countText.getText().toString();

        // The inventory message is not a number, so parsing fails and the method returns before
        // the total and cart are touched.
        try {
            Integer.valueOf(dialogListener.holder.countText.getText().toString()).intValue();
        } catch (NumberFormatException e) {
            return;
        }

        Integer.valueOf(dialogListener.adapter.items.get(dialogListener.position).storeSubCategory).intValue();

        dialogListener.holder.totalText.setText(dialogListener.adapter.activity.getResources().getString(R.string.amt) + dialogListener.holder.countText.getText().toString());

        // The cart task is given the item's storeName field.
        dialogListener.adapter.new UpdateCartTask().execute(dialogListener.adapter.items.get(dialogListener.position).storeName);
    }
}
