package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

/**
 * Handles a host item push: starts an item list reload, then shows the panel for the pushed item.
 */
public class ItemPushRunnable implements Runnable {
    public final WebSocketMessageListener this$2;
    public final JSONObject val$result;

    public ItemPushRunnable(WebSocketMessageListener webSocketMessageListener, JSONObject jSONObject) {
        this.this$2 = webSocketMessageListener;
        this.val$result = jSONObject;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.new VidItemTask().execute(new String[0]);
        String str = "";
        try {
            str = this.val$result.getJSONObject("data").getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < AppConfig.pushedItems.size(); i++) {
            // shouldRefresh is cleared on the first match, so at most one panel shows until
            // something sets it true again.
            if (AppConfig.pushedItems.get(i).id.toString().equals(str) && this.this$2.this$1.this$0.shouldRefresh) {
                this.this$2.this$1.this$0.shouldRefresh = false;
                this.this$2.this$1.this$0.showDonateItem(this.this$2.this$1.this$0.pushImgLayout, AppConfig.pushedItems.get(i).imageUrl, AppConfig.pushedItems.get(i).title);
            }
        }
    }
}
