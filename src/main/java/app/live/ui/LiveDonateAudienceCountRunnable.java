/*
 * Writes data.count from a socket message into the fragment's live-view counter, reached through
 * the listener's task; if data or count is missing, the JSONException is printed and the text
 * stays unchanged.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDonateAudienceCountRunnable implements Runnable {
    public final WebSocketMessageListener listener;
    public final JSONObject result;

    public LiveDonateAudienceCountRunnable(WebSocketMessageListener listener, JSONObject result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            this.listener.task.fragment.liveViewsTextView.setText(this.result.getJSONObject("data").getString("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
