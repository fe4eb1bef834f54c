/*
 * Shows the server's error text in a dialog on the OTT message activity. It must run on the UI
 * thread because it builds and shows a dialog.
 */
package app.listeners;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttErrorDialogRunnable implements Runnable {

    private final ActivityOttLiveMessage.FetchUserTask task;
    private final JSONObject messageJson;

    public OttErrorDialogRunnable(ActivityOttLiveMessage.FetchUserTask task,
                                  JSONObject messageJson) {
        this.task = task;
        this.messageJson = messageJson;
    }

    @Override
    public void run() {
        try {
            // If the JSON has no message field, getString throws, the exception is printed and no
            // dialog appears.
            new AlertDialog.Builder(this.task.activity).setMessage(this.messageJson.getString("message").toString()).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
