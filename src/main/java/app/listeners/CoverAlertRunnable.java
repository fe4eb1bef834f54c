/*
 * Handles the reply to saving a cover, and must run on the UI thread because it shows a dialog.
 * When status is true it makes the pending cover current and shows the server message with buttons
 * that finish the activity or just close the dialog.
 */
package app.listeners;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.shop.ui.CoverAdapter;
import tw.com.velmedor.ishowlife.Activity.ActivityChangeCover;

public class CoverAlertRunnable implements Runnable {

    public final ActivityChangeCover.SaveCoverTask task;
    public final JSONObject json;

    public CoverAlertRunnable(final ActivityChangeCover.SaveCoverTask task,
                              final JSONObject json) {
        this.task = task;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if ((json.getBoolean("status"))) {
                // Promoted before the message is read, so a reply with status true but no message
                // still changes the cover while showing nothing. A false status changes nothing.
                AppConfig.currentCover = CoverAdapter.pendingCover;

                new AlertDialog.Builder(task.activity)
                        .setMessage(json.getString("message").toString())
                        .setPositiveButton("ok", new FinishClickListener(this))
                        .setNegativeButton("cancle", new DismissClickListener(this))
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
