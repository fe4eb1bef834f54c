/*
 * Opens the order detail screen for one ProfileOrderRecord. It uses the activity that
 * OrderTrackingAdapter keeps statically, so an OrderTrackingAdapter must have been constructed
 * before any click. It passes the order number under "order_id" and starts the screen with request
 * code 10 for a result.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrderDetail;

public class OrderDetailClickListener implements View.OnClickListener {
    public final OrderTrackingAdapter orderTrackingAdapter;
    public final ProfileOrderRecord orderItem;

    public OrderDetailClickListener(OrderTrackingAdapter orderTrackingAdapter, ProfileOrderRecord orderItem) {
        this.orderTrackingAdapter = orderTrackingAdapter;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(OrderTrackingAdapter.activity, ActivityProfileOrderDetail.class);
        intent.putExtra("order_id",orderItem.orderNum);
        OrderTrackingAdapter.activity.startActivityForResult(intent,10);
    }
}
