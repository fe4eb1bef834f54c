/*
 * Shows a server message in a plain dialog on the upload task's activity.
 */
package app.stream.callbacks;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class AlertMessageRunnable implements Runnable {
    
    public final ActivityStream.UploadProductTask task;
    
    public final JSONObject messageJson;
    
    public AlertMessageRunnable(ActivityStream.UploadProductTask task, JSONObject messageJson) {
        this.task = task;
        this.messageJson = messageJson;
    }
    
    @Override
    public void run() {
        try {
            // The "message" key is read only when the runnable runs; if it is missing, the
            // JSONException is printed and no dialog appears.
            new AlertDialog.Builder(task.activity).setMessage(messageJson.getString("message").toString()).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
