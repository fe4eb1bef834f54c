package app.shop.ui;

import android.view.View;

import app.global.AppLog;

public class PurchaseClickListener implements View.OnClickListener{

    public final PurchaseItemAdapter adapter;
    public final int position;

    public PurchaseClickListener(PurchaseItemAdapter adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("AdapterLivePurchasing", adapter.items.get(position).itemId);
        // HelpBuyTask is an inner class, so it needs the adapter instance. The itemId and the
        // position captured at construction are passed as strings.
        adapter.new HelpBuyTask().execute(new String[]{adapter.items.get(position).itemId, String.valueOf(position)});
    }
}
