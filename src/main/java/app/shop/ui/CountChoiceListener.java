package app.shop.ui;

import android.content.DialogInterface;

import com.ishowlife.cn.R;

import app.global.AppLog;

public class CountChoiceListener implements DialogInterface.OnClickListener {
    public final CountPickerClickListener picker;

    public CountChoiceListener(CountPickerClickListener picker) {
        this.picker = picker;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.log("which", which + "");

        picker.holder.countView.setText(picker.owner.count.get(which).toString());

        picker.owner.style = picker.holder.styleView.getText().toString();
        picker.owner.selectedCount = picker.holder.countView.getText().toString();

        // Both parses throw NumberFormatException on non-integer text. Count entries and the
        // item's description must hold plain integers.
        int count = Integer.valueOf(picker.holder.countView.getText().toString()).intValue();
        int price = Integer.valueOf(picker.owner.items.get(picker.position).description).intValue();

        picker.holder.amountView.setText(
                picker.owner.activity.getResources().getString(R.string.amt) +
                        picker.holder.countView.getText().toString());

        // Reloads the item's details after each choice.
        picker.owner.new LoadDetailTask().execute(picker.owner.items.get(picker.position).itemId);
    }
}
