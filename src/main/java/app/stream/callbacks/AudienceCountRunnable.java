/*
 * Runs on the UI thread to copy the "count" string from a socket message's "data" object into the
 * static ActivityStream.count view.
 */
package app.stream.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class AudienceCountRunnable implements Runnable {
    public final StreamSocketListener listener;
    public final JSONObject message;


    public AudienceCountRunnable(StreamSocketListener listener, JSONObject message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // If "data" or "count" is missing, the JSONException is only printed and the view
            // keeps its old text.
            ActivityStream.count.setText(message.getJSONObject("data").getString("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
