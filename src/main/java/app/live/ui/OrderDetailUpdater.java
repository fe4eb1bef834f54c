/*
 * Fills the order-complete screen from a detail response on the UI thread. It reads the "order"
 * object and writes the id, date, total, payment, address, name, phone and note into the
 * fragment's text views.
 */
package app.live.ui;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailUpdater implements Runnable {

    public final OrderCompleteFragment.FetchOrderTask task;
    public final JSONObject orderJson;

    public OrderDetailUpdater(OrderCompleteFragment.FetchOrderTask task, JSONObject orderJson) {
        this.task = task;
        this.orderJson = orderJson;
    }

    @Override
    public void run() {
        String paymentValue = "";

        // Keys are read one at a time in view order, and the first missing key throws
        // JSONException. Views set before that key keep their new text and the rest stay
        // unchanged; for example, a missing "order_address" leaves address, name, phone and note
        // untouched.
        try {
            JSONObject order = orderJson.getJSONObject("order");

            task.orderFragment.orderIdView.setText(order.getString("order_id"));
            task.orderFragment.date.setText(order.getString("order_datecreated"));
            task.orderFragment.total.setText(order.getString("order_total_price"));

            String payMethod = order.getString("order_paymethod");

            // Pay method "1" shows the credit-card string and "5" shows the cash-on-delivery
            // string. Any other value builds five lines: the transfer label, the bank name,
            // order_creditrandcode, the deadline label and the paydaedline value.
            if (payMethod.equals("1")) {
                paymentValue = task.orderFragment.getString(R.string.credit_card);
            } else if (payMethod.equals("5")) {
                paymentValue = task.orderFragment.getString(R.string.cash_on_delivery);
            } else {
                // Bank transfer: show the account code and the payment deadline
                paymentValue = task.orderFragment.getString(R.string.store_detail_transfer) + "\n";
                paymentValue += task.orderFragment.getString(R.string.taishin_bank) + "\n";
                paymentValue += order.getString("order_creditrandcode") + "\n";
                paymentValue += task.orderFragment.getString(R.string.pay_endline) + "\n";
                paymentValue += order.getString("paydaedline");
            }

            task.orderFragment.paymentView.setText(paymentValue);
            task.orderFragment.address.setText(order.getString("order_address"));
            task.orderFragment.name.setText(order.getString("buyer_username"));
            task.orderFragment.phone.setText(order.getString("order_phone"));
            task.orderFragment.note.setText(order.getString("order_remark"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
