/*
 * Puts the audience count from a socket message's data.count into the product fragment's viewCount
 * text view.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCountRunnable implements Runnable {
    public final LiveProductSocketListener listener;
    public final JSONObject result;

    public UpdateCountRunnable(LiveProductSocketListener listener, JSONObject result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // The count is shown as the raw string. If data or count is missing, the error is only
            // printed and the old text stays.
            this.listener.task.fragment.viewCount.setText(this.result.getJSONObject("data").getString("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
