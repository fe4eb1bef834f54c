/*
 * Runnable that BidDeleteListener posts to the UI thread; it shows an alert on the adapter's
 * activity with the bid_cant_delete text and an "ok" button handled by a DismissClickListener
 * given this warning.
 */
package app.shop.ui;

import android.app.AlertDialog;

import com.ishowlife.cn.R;

public class BidDeleteWarning implements Runnable{

    public final BidDeleteListener listener;

    public BidDeleteWarning(BidDeleteListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(listener.adapter.activity)
            .setMessage(listener.adapter.activity.getResources().getString(R.string.bid_cant_delete))
            .setPositiveButton("ok", new DismissClickListener(this)).show();
    }
}
