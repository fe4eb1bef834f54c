package app.shop.ui;

import android.text.Editable;
import android.text.TextWatcher;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveTitleWatcher implements TextWatcher {
    public final BiddingEditAdapter adapter;
    public final BiddingEditAdapter.BiddingViewHolder holder;
    public LiveTitleWatcher(BiddingEditAdapter adapter, BiddingEditAdapter.BiddingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void afterTextChanged(Editable s) {}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The index comes from holder.getAdapterPosition() and must be within ActivityEditLive.items.
        int poss = holder.getAdapterPosition();
        String value2 = ActivityEditLive.items.get(poss).firstValue;
        String value3 = holder.startPriceEdit.getText().toString();
        String value4 = ActivityEditLive.items.get(poss).thirdValue;
        // Each keystroke replaces the entry, keeping the first and third values. The start price is read
        // from the field, not from s.
        ActivityEditLive.items.set(poss, new StringTriple(value2, value3, value4));
    }
}
