/*
 * Handles a pick in a cart row's quantity dialog: the chosen entry goes into the row's count
 * field, the row's style and count are stored on the shared adapter, the total label is refreshed,
 * and the adapter's update task starts for that row.
 */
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

        // which indexes adapter.count; an index past its end throws.
        picker.holder.countText.setText(picker.adapter.count.get(which).toString());

        // Style and count are copied into the adapter before the update task starts, so the task
        // can read them.
        picker.adapter.style = picker.holder.styleText.getText().toString();
        picker.adapter.amount = picker.holder.countText.getText().toString();

        // Integer.valueOf throws NumberFormatException unless the text is a plain decimal integer;
        // this applies to both the count and the row's storePhone.
        int count = Integer.valueOf(picker.holder.countText.getText().toString()).intValue();
        int price = Integer.valueOf(picker.adapter.items.get(picker.position).storePhone).intValue();

        picker.holder.totalText.setText(
                picker.adapter.activity.getResources().getString(R.string.amt) +
                        picker.holder.countText.getText().toString());

        // Posts the new style and count of the cart row after each choice.
        picker.adapter.new UpdateCartTask().execute(picker.adapter.items.get(picker.position).storeName);
    }
}
