/*
 * Opens the shipping editor for one order when its view is tapped.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditShipping;

public class EditShippingClickListener implements View.OnClickListener {
    public final PendingOrderAdapter adapter;
    public final String orderId;

    public EditShippingClickListener(PendingOrderAdapter adapter, String orderId) {
        this.adapter = adapter;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // The adapter supplies the context and the activity. The screen is started for a result
        // with request code 10 and receives the order id plus a "shipping" extra of "false", so
        // the result returns to that activity's onActivityResult.
        Intent i = new Intent(PendingOrderAdapter.getContext(adapter), ActivityEditShipping.class);
        i.putExtra("order_id", orderId);
        i.putExtra("shipping", "false");
        PendingOrderAdapter.getActivity(adapter).startActivityForResult(i, 10);
    }
}
