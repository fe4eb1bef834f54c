/*
 * Closes out a cart deletion. It dismisses the DeleteCartTask's progress dialog, then shows an
 * alert with the response's "message" field, using the task adapter's activity as the dialog
 * context.
 */
package app.shop.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseMessageRunnable implements Runnable {
    public final CheckoutAdapter.DeleteCartTask deleteCartTask;
    public final JSONObject message;

    public ResponseMessageRunnable(CheckoutAdapter.DeleteCartTask deleteCartTask, JSONObject message) {
        this.deleteCartTask = deleteCartTask;
        this.message = message;

    }

    @Override
    public void run() {
        try {
            deleteCartTask.progressDialog.dismiss();
            new AlertDialog.Builder(deleteCartTask.adapter.activity)
                    .setMessage(message.getString("message").toString())
                    .show();
        } catch (JSONException e) {
            // The dialog was already dismissed before the lookup, so a missing "message" only
            // prints the stack trace.
            e.printStackTrace();
        }
    }
}
