/*
 * Shows the server's message field in a plain alert dialog over the cart fragment's activity.
 */
package app.live.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDialogRunnable implements Runnable {
    public final LiveProductFragment.AddToCartTask cartTask;
    public final JSONObject json;

    public ErrorDialogRunnable(LiveProductFragment.AddToCartTask cartTask, JSONObject json) {
        this.cartTask = cartTask;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // If message is missing, no dialog appears and the exception is only printed.
            new AlertDialog.Builder(this.cartTask.fragment.getActivity())
                    .setMessage(this.json.getString("message").toString()).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
