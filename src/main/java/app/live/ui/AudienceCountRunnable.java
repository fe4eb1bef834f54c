/*
 * Copies the audience count from a socket message's data.count into the concert fragment's views
 * text on the UI thread.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceCountRunnable implements Runnable {
    public final LiveSocketListener listener;
    public final JSONObject json;

    public AudienceCountRunnable(LiveSocketListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // getString coerces a numeric count to text. If data or count is missing, the error is
            // printed and the text stays as it was.
            this.listener.connectTask.fragment.viewsText.setText(this.json.getJSONObject("data").getString("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
