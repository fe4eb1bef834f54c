/*
 * Writes the increase-price EditText's text back into ActivityEditLive.items on each change. It
 * finds the row through holder.getAdapterPosition(), keeps that entry's first two values, and
 * replaces the entry with a new StringTriple whose third value is the current text.
 */
package app.shop.ui;

import android.text.Editable;
import android.text.TextWatcher;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

//保存EditText的value
public class IncreasePriceWatcher implements TextWatcher {

    public final BiddingEditAdapter adapter;
    public final BiddingEditAdapter.BiddingViewHolder holder;

    public IncreasePriceWatcher(BiddingEditAdapter adapter, BiddingEditAdapter.BiddingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This relies on ActivityEditLive.items being in the same order as the adapter rows and on
        // the holder having a valid position, since NO_POSITION (-1) makes get throw.
        int position = holder.getAdapterPosition();
        String title = ActivityEditLive.items.get(position).firstValue;
        String price = ActivityEditLive.items.get(position).secondValue;
        String extraInfo = holder.increasePriceEdit.getText().toString();
        ActivityEditLive.items.set(position, new StringTriple(title, price, extraInfo));
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
