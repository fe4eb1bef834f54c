package app.shop.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the outcome of a product delete request to the dialogs of its task.
 */
public class ResultDialogRunnable implements Runnable {
    // The task whose dialogs this runnable updates
    public final ProductManagementAdapter.DeleteProductTask task;
    public final JSONObject response;

    public ResultDialogRunnable(ProductManagementAdapter.DeleteProductTask task, JSONObject object) {
        this.task = task;
        response = object;
    }

    @Override
    public void run() {
        try {
            // Only the string "true" counts as success. Every outcome dismisses the
            // progress dialog; a missing "status" or "message" key is also printed.
            if (response.getString("status").toString().equals("true")) {
                // Success: closes the progress dialog
                task.progressDialog
                        .dismiss();
            } else {
                // Otherwise, closes the progress dialog and shows the server's message
                task.progressDialog.dismiss();
                task.alertDialog.setMessage(response
                        .getString("message").toString());
                // Displays the message
                task.alertDialog.show();
            }
        } catch (JSONException e) {
            task.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
