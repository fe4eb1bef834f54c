/*
 * Copies fields of one order JSON object into the finish page's text views and builds a payment
 * description from the pay method code. Views are set in order, so a missing key stops at that
 * view and leaves the later ones unchanged.
 */
package app.cart.payment.callbacks;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartFinish;

/**
 * Fills the order summary views from the order JSON.
 */
public class OrderDetailsUpdater implements Runnable {
    public final ActivityCartFinish.FetchOrderDetailTask task;
    public final JSONObject orderJson;

    public OrderDetailsUpdater(ActivityCartFinish.FetchOrderDetailTask task, JSONObject orderJson) {
        this.task = task;
        this.orderJson = orderJson;
    }

    @Override
    public void run() {
        try {
            task.activity.orderIdView.setText(orderJson.getString("order_id"));
            task.activity.date.setText(orderJson.getString("order_datecreated"));
            task.activity.total.setText(orderJson.getString("order_total_price"));
            // Starts empty, but every branch below overwrites it, so an empty text is never shown.
            String paymentText = "";
            // Code "1" shows the credit card label and "5" cash on delivery; any other code, such
            // as "3", gives five lines: the transfer label, the bank label, order_creditrandcode,
            // the pay end label and paydaedline.
            if (orderJson.getString("order_paymethod").equals("1")) {
                paymentText = task.activity.getString(R.string.credit_card);
            } else if (orderJson.getString("order_paymethod").equals("5")) {
                paymentText = task.activity.getString(R.string.cash_on_delivery);
            } else {
                paymentText = task.activity.getString(R.string.store_detail_transfer) + "\n";
                paymentText = paymentText + task.activity.getString(R.string.taishin_bank) + "\n";
                paymentText = paymentText + orderJson.getString("order_creditrandcode") + "\n";
                paymentText = paymentText + task.activity.getString(R.string.pay_endline) + "\n";
                paymentText = paymentText + orderJson.getString("paydaedline");
            }
            task.activity.paymentView.setText(paymentText);
            task.activity.address.setText(orderJson.getString("order_address"));
            task.activity.name.setText(orderJson.getString("buyer_username"));
            task.activity.phone.setText(orderJson.getString("order_phone"));
            task.activity.note.setText(orderJson.getString("order_remark"));
            task.activity.title.setText(orderJson.getString("store_name"));
        } catch (JSONException e) {
            // A JSON error is only printed, with no message shown.
            e.printStackTrace();

        }
    }
}
