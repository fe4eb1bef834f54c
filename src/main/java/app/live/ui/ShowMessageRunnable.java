/*
 * Shows the "message" value from a JSON response in a dialog on the cart fragment's activity; its
 * ok button goes back through BackPressListener.
 */
package app.live.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the response message in a dialog whose button goes back.
 */
public class ShowMessageRunnable implements Runnable {
    public final CartFragment.LoadCartTask loadCartTask;
    public final JSONObject messageJson;

    public ShowMessageRunnable(CartFragment.LoadCartTask loadCartTask, JSONObject messageJson) {
        this.loadCartTask = loadCartTask;
        this.messageJson = messageJson;
    }

    @Override
    public void run() {
        try {
            // setCancelable(false) means only the ok button closes the dialog, so closing it
            // always goes back. A missing "message" key means no dialog is shown.
            new AlertDialog.Builder(loadCartTask.cartFragment.getActivity()).setMessage(messageJson.getString("message").toString())
                    .setCancelable(false).setPositiveButton("ok", new BackPressListener(this)).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
