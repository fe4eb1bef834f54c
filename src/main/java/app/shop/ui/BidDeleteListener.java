/*
 * Deletes a cart row on click. A DeleteCartTask gets the row's storeName, which is read before
 * removeAt so that later rows have not yet shifted. When AppConfig.storeStatus is "3", it only
 * posts a warning dialog to the UI thread.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppConfig;

public class BidDeleteListener implements View.OnClickListener {

    public final CheckoutAdapter adapter;
    public final int position;

    public BidDeleteListener(CheckoutAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (AppConfig.storeStatus.equals("3")) {
            adapter.activity.runOnUiThread(new BidDeleteWarning(this));
        } else {
            adapter.new DeleteCartTask().execute(adapter.items.get(position).storeName);
            adapter.removeAt(position);
        }
    }
}
