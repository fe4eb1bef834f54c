/*
 * Shows the server's "message" text in a plain AlertDialog. UpdateCartTask posts it through
 * runOnUiThread when an update's status is not "true". A reply without a "message" key throws
 * JSONException, which is printed, and no dialog appears.
 */
package app.shop.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.FragmentActivity;

public class ShowMessageRunnable implements Runnable {

    public final CheckoutAdapter.UpdateCartTask task;
    public final FragmentActivity activity;
    public final JSONObject messageJson;

    public ShowMessageRunnable(CheckoutAdapter.UpdateCartTask task, FragmentActivity activity, JSONObject messageJson) {
        this.task = task;
        this.activity = activity;
        this.messageJson = messageJson;
    }

    @Override
    public void run() {
        try {
            new AlertDialog.Builder(activity).setMessage(messageJson.getString("message").toString()).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
