/*
 * Watches a specification row's specification text. On each change it replaces the entry at
 * position in ActivityUploadProduct.specCounts with a SpecCount of the new text and the row's
 * current count, then logs the result.
 */
package app.shop.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

public class SpecPriceWatcher implements TextWatcher {

    public final SpecificationAdapter adapter;
    public final SpecificationAdapter.SpecificationViewHolder holder;
    public final int position;

    public SpecPriceWatcher(SpecificationAdapter adapter, SpecificationAdapter.SpecificationViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String specification = String.valueOf(s);
        String amount;
        // A blank count, or one reading "null", becomes "null"; typing "Red" with an empty count
        // gives SpecCount("Red", "null"). The specification itself is stored as typed, even when
        // empty.
        if(!(holder.countInput.getText().toString().equals("null")) && !(holder.countInput.getText().toString().equals("")))
            amount = holder.countInput.getText().toString();
        else amount = "null";
        // As in the count watcher, the list must already have an entry at position, or set throws.
        ActivityUploadProduct.specCounts.set(position, new SpecCount(specification, amount));

        AppLog.debug("now_spec",ActivityUploadProduct.specCounts.get(position).specification);
        AppLog.debug("now_count",ActivityUploadProduct.specCounts.get(position).count);
        AppLog.debug("SpecificationArrayList", "" + ActivityUploadProduct.specCounts.size());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
