/*
 * Runnable that PushDonateTask posts to the UI thread when the server's status is not "true". It
 * shows the reply's message text in an AlertDialog with an OK button.
 */
package app.live.ui;

import android.app.AlertDialog;

import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DonateMessageRunnable implements Runnable {
    public DonateMessageRunnable(DonateVideoFragment.PushDonateTask task, JSONObject response)
    {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run()
    {
        try
        {
            new AlertDialog.Builder(this.task.getFragment().getActivity()).setMessage(this.response.getString("message").toString()).setPositiveButton("OK", new DialogDismissListener(this)).show();
            return;
        }
        catch (JSONException e)
        {
            // A reply without a message field is only logged, and no dialog appears.
            AppLog.debug("PushDonateApi", "JSONException:" + e.toString());
        }
    }

    public final DonateVideoFragment.PushDonateTask task;
    public final JSONObject response;
}
