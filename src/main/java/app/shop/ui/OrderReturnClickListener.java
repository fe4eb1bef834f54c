/*
 * Opens the return-product screen for one order item when a view is clicked, sending that item's
 * id as an intent extra.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityOrderReturnProduct;

public class OrderReturnClickListener implements View.OnClickListener {

    public final ReturnOrderAdapter adapter;
    public final OrderDetailProductItem orderItem;

    public OrderReturnClickListener(ReturnOrderAdapter adapter, OrderDetailProductItem orderItem) {
        this.adapter = adapter;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View view) {

        // The static context on ReturnOrderAdapter builds and starts the intent, not the stored
        // adapter, so that context must be set before any click.
        Intent intent = new Intent(ReturnOrderAdapter.context, ActivityOrderReturnProduct.class);
        intent.putExtra("orderitem_id", orderItem.id);
        ReturnOrderAdapter.context.startActivity(intent);
    }
}
