/*
 * Shows the server's message field from a bid-order response in an alert dialog built on the
 * task's activity.
 */
package app.cart.payment.callbacks;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;

/**
 * Shows the response message in a dialog.
 */
public class PaymentErrorDialog implements Runnable {
    public final ActivityCartPayInformation.BidOrderTask task;
    public final JSONObject responseJson;

    public PaymentErrorDialog(ActivityCartPayInformation.BidOrderTask task, JSONObject responseJson) {
        this.task = task;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder ad = new AlertDialog.Builder(task.activity);
            // A missing message key throws before show, so no dialog appears and only a stack
            // trace is printed.
            ad.setMessage(responseJson.getString("message").toString());
            ad.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
