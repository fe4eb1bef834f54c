/*
 * Runs once a CheckoutAdapter.DeleteCartTask has a JSON response. It closes the task's progress
 * dialog, shows the response's "message" in an alert on the adapter's activity, then refreshes the
 * adapter's fragment. If "message" is missing, the dialog is already closed, the error is only
 * printed, and no refresh happens.
 */
package app.shop.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DismissAndAlertRunnable implements Runnable {

        public final CheckoutAdapter.DeleteCartTask task;
        public final JSONObject response;

        public DismissAndAlertRunnable(CheckoutAdapter.DeleteCartTask task,JSONObject response) {
            this.task = task;
            this.response = response;
        }

        @Override
        public void run() {
            try {
                task.progressDialog.dismiss();
                new AlertDialog.Builder(task.adapter.activity)
                        .setMessage(response.getString("message")
                        .toString()).show();

                task.adapter.fragment.refresh();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
