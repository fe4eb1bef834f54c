/*
 * Shows the outcome of a shipping update in an alert built on the task's ActivityEditShipping,
 * with the response message as its text. A "true" status gets an OK button wired to
 * ResultOkListener, which returns RESULT_OK and closes the activity. Any other status gets a
 * button wired to DismissDialogListener, which only closes the alert, so the user stays on the
 * screen.
 */
package app.listeners.product;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v7.app.AlertDialog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditShipping;

public class ShowStatusDialogRunnable implements Runnable {

    public final ActivityEditShipping.UpdateShippingTask task;
    public final JSONObject response;

    public ShowStatusDialogRunnable(ActivityEditShipping.UpdateShippingTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Both branches read message. If it or status is missing, JSONException is caught
            // below and no dialog appears.
            if(response.getString("status").toString().equals("true")) {
                AlertDialog.Builder alertBox2 = new AlertDialog.Builder(task.activity);
                alertBox2.setMessage(response.getString("message").toString());
                // The runnable passes itself so the listener can reach task.activity through it.
                DialogInterface.OnClickListener listener = new ResultOkListener(this);
                alertBox2.setPositiveButton("OK", listener);
                alertBox2.show();
            }
            else {
                AlertDialog.Builder alertBox2 = new AlertDialog.Builder(task.activity);
                alertBox2.setMessage(response.getString("message").toString());
                DialogInterface.OnClickListener listener = new DismissDialogListener(this);
                alertBox2.setPositiveButton("ok", listener);
                alertBox2.show();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
