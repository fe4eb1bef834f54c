/*
 * Runnable that shows the server's reply to a donation push: the "message" string of the response
 * JSON appears in an alert with an OK button.
 */
package app.live.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppLog;

public class DonateMessageTask implements Runnable {
    public final LiveDonateFragment.PushDonateTask task;
    public final JSONObject responseJson;

    public DonateMessageTask(LiveDonateFragment.PushDonateTask task, JSONObject responseJson) {
        this.task = task;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        // org.json's getString throws JSONException when "message" is absent; then no dialog
        // appears and only a log line under "PushDonateApi" is written.
        try {
            new AlertDialog.Builder(task.fragment.getActivity())
                    .setMessage(responseJson.getString("message").toString())
                    .setPositiveButton("OK", new DismissDialogListener(this))
                    .show();
        } catch (JSONException e) {
            AppLog.log("PushDonateApi", "JSONException:" + e.toString());
        }
    }
}
