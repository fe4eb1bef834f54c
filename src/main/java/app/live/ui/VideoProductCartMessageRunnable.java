/*
 * Shows the message field of a cart-insert response in a plain dialog over the video fragment's
 * activity; if the field is missing, the JSONException is printed and no dialog appears.
 */
package app.live.ui;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoProductCartMessageRunnable implements Runnable {

    public final VideoProductFragment.CartInsertTask task;
    public final JSONObject json;

    public VideoProductCartMessageRunnable(VideoProductFragment.CartInsertTask task, JSONObject json) {
        this.task = task;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            new AlertDialog.Builder(task.videoFragment.getActivity())
                    .setMessage(json.getString("message").toString())
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
