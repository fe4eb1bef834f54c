/*
 * Keeps ActivityUploadProduct.specCounts in step with one specification row's count field. On each
 * text change it replaces the entry at position with a SpecCount built from the row's current
 * specification text and the new count, then logs that entry and the list size.
 */
package app.shop.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

public class SpecCountWatcher implements TextWatcher {

    public final SpecificationAdapter adapter;
    public final SpecificationAdapter.SpecificationViewHolder holder;
    public final int position;

    public SpecCountWatcher(SpecificationAdapter adapter, SpecificationAdapter.SpecificationViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String specification;
        // An empty specification, or one reading "null", is stored as the string "null"; a blank
        // specification with a typed count of "5" gives SpecCount("null", "5").
        if(!(holder.specificationInput.getText().toString().equals("null")) && !(holder.specificationInput.getText().toString().equals("")))
            specification = holder.specificationInput.getText().toString();
        else specification = "null";
        String amount = s.toString();
        // set needs an existing entry, so specCounts must already hold at least position+1 items
        // or this throws.
        ActivityUploadProduct.specCounts.set(position, new SpecCount(specification, amount));

        AppLog.debug("now_spec",ActivityUploadProduct.specCounts.get(position).specification);
        AppLog.debug("now_count",ActivityUploadProduct.specCounts.get(position).count);
        AppLog.debug("SpecificationArrayList", "" + ActivityUploadProduct.specCounts.size());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
