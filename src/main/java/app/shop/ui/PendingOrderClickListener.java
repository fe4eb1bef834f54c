/*
 * Opens ActivityPendingOrderDetail for the order at a fixed position and passes its order_id plus
 * a "shipping" extra of "true" or "false". Only deliveryStatus "0" gives "false". The screen is
 * started for a result with request code 10, which requires the adapter's context to be an
 * Activity.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrderDetail;

public class PendingOrderClickListener implements View.OnClickListener {
    public final OrderAdapter adapter;
    public final int position;

    public PendingOrderClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ActivityPendingOrderDetail.class);
        intent.putExtra("order_id", adapter.items.get(position).orderId);
        if (adapter.items.get(position).deliveryStatus.toString().equals("0")) {
            intent.putExtra("shipping", "false");
        } else {
            intent.putExtra("shipping", "true");
        }
        ((Activity) adapter.context).startActivityForResult(intent, 10);
    }
}
