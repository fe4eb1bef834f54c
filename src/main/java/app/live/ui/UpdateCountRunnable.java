package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies data.count from a socket result into the product fragment's viewCount. A missing data
 * object or count field is only logged.
 */
public class UpdateCountRunnable implements Runnable {
    public final LiveSocketListener2 this$2;
    public final JSONObject val$result;

    public UpdateCountRunnable(LiveSocketListener2 liveSocketListener2, JSONObject jSONObject) {
        this.this$2 = liveSocketListener2;
        this.val$result = jSONObject;
    }

    @Override
    public void run() {
        try {
            this.this$2.task.fragment.viewCount.setText(this.val$result.getJSONObject("data").getString("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
