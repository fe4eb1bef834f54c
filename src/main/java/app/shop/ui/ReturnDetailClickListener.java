/*
 * Opens ActivityProfileOrderDetail for one return row, passing the record's orderId as order_id
 * and return as the style extra.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrderDetail;

public class ReturnDetailClickListener implements View.OnClickListener {
    public final ReturnInquiryAdapter adapter;
    public final OrderRecord item;

    public ReturnDetailClickListener(ReturnInquiryAdapter adapter, OrderRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The context is ReturnInquiryAdapter's static field, so it is whichever context the most
        // recently built adapter received.
        Intent intent = new Intent(ReturnInquiryAdapter.context, ActivityProfileOrderDetail.class);
        intent.putExtra("order_id", item.orderId);
        intent.putExtra("style", "return");
        ReturnInquiryAdapter.context.startActivity(intent);


    }


}
