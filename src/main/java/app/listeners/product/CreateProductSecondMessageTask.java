/*
 * Runnable that shows the response's message string in an alert built on the upload task's
 * activity; it must run on the UI thread, since it creates a dialog.
 */
package app.listeners.product;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProductSecond;

/**
 * Shows the server's "message" after a failed upload.
 */
public class CreateProductSecondMessageTask implements Runnable {

    public final ActivityCreateProductSecond.UploadProductTask task;
    public final JSONObject response;

    public CreateProductSecondMessageTask(ActivityCreateProductSecond.UploadProductTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // A response without a string message throws JSONException, which is only printed, so no
        // dialog appears.
        try {
            new AlertDialog.Builder(task.getActivity()).setMessage(response.getString("message")).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
