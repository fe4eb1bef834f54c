/*
 * Handles taps on the seller's order list: a short tap builds a detail Intent from the tapped
 * entry of the activity's orderList and starts it for a result, while a long tap only logs the
 * position.
 */
package app.listeners.product;

import android.content.Intent;
import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrderDetail;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;

/**
 * A tap on an order opens its detail under request code 10, after which the list reloads.
 */
public class SellerOrderItemListener implements RecyclerItemClickListener.ItemClickListener {

    public final ActivitySellerOrder activity;

    public SellerOrderItemListener(ActivitySellerOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ActivityPendingOrderDetail.class);
        // position indexes orderList directly, so the list shown must be this same list in the
        // same order.
        intent.putExtra("order_id", activity.orderList.get(position).orderId);
        // deliveryStatus "0" maps to the string "false" and any other value to "true"; a null
        // deliveryStatus would throw here.
        intent.putExtra("shipping", activity.orderList.get(position).deliveryStatus.equals("0") ? "false" : "true");
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
