package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the donate fragment's liveViews text from data.count of an audience_count message. Parse
 * failures are only logged.
 */
public class AudienceCountRunnable2 implements Runnable {
    public final WebSocketMessageListener this$2;
    public final JSONObject val$result;

    public AudienceCountRunnable2(WebSocketMessageListener webSocketMessageListener, JSONObject jSONObject) {
        this.this$2 = webSocketMessageListener;
        this.val$result = jSONObject;
    }

    @Override
    public void run() {
        try {
            this.this$2.this$1.this$0.liveViewsTextView.setText(this.val$result.getJSONObject("data").getString("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
