/*
 * After a bid order response, opens the credit card page when paymentType is "1" and the finish
 * page for any other type, passing the response's order_id, then closes the payment information
 * page.
 */
package app.cart.payment.callbacks;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartCreditCard;
import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartFinish;
import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;

/**
 * Opens the credit card page for payment type "1", otherwise the finish page.
 */
public class PaymentResultNavigator implements Runnable {
    public final ActivityCartPayInformation.BidOrderTask task;
    public final JSONObject responseJson;

    public PaymentResultNavigator(ActivityCartPayInformation.BidOrderTask task, JSONObject responseJson) {
        this.task = task;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        Intent intent = null;
        if (task.activity.paymentType.equals("1")) {
            intent = new Intent(task.activity, ActivityCartCreditCard.class);
            try {
                // A missing order_id is only printed; the page still opens, just without the
                // extra.
                intent.putExtra("order_id", responseJson.getString("order_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            intent = new Intent(task.activity, ActivityCartFinish.class);
            try {
                intent.putExtra("order_id", responseJson.getString("order_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same requestCode is used for both targets, and finish runs right after the start, so
        // the payment page leaves the back stack.
        task.activity.startActivityForResult(intent, task.activity.requestCode);
        task.activity.finish();
    }
}
