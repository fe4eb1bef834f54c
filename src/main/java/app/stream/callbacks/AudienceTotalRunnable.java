/*
 * Handles an "audience_total_response" message on the UI thread. It stores data.audiences_total in
 * the static ActivityStream.viewCount, then sets RESULT_OK and finishes the activity.
 */
package app.stream.callbacks;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class AudienceTotalRunnable implements Runnable {
    public final AudienceSocketListener listener;
    public final JSONObject message;

    public AudienceTotalRunnable(AudienceSocketListener listener, JSONObject message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // If parsing throws, viewCount is not set, the activity is not finished and stays
            // open.
            ActivityStream.viewCount = message.getJSONObject("data").getString(
                    "audiences_total");
            listener.stream.setResult(Activity.RESULT_OK);
            listener.stream.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing worked, so the dialog never stays up; it may be null.
        if (listener.progressDialog != null) {
            listener.progressDialog.dismiss();

        }
    }
}
