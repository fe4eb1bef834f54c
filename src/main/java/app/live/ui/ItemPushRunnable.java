/*
 * Handles a host item push on the UI thread. It starts a VidItemTask, reads data.item_id from the
 * message, and shows the matching AppConfig.pushedItems entry's image and title in pushImgLayout.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

public class ItemPushRunnable implements Runnable {
    public final WebSocketMessageListener listener;
    public final JSONObject result;

    public ItemPushRunnable(WebSocketMessageListener listener, JSONObject result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        this.listener.task.fragment.new VidItemTask().execute(new String[0]);
        // When data or item_id is missing, the error is only printed and the loop runs with itemId
        // still empty.
        String itemId = "";
        try {
            itemId = this.result.getJSONObject("data").getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < AppConfig.pushedItems.size(); i++) {
            // shouldRefresh is cleared on the first match, so at most one item is shown per run,
            // and none while the flag is already false. The list is read right away, without
            // waiting for the VidItemTask it just started.
            if (AppConfig.pushedItems.get(i).id.toString().equals(itemId) && this.listener.task.fragment.shouldRefresh) {
                this.listener.task.fragment.shouldRefresh = false;
                this.listener.task.fragment.showDonateItem(this.listener.task.fragment.pushImgLayout, AppConfig.pushedItems.get(i).imageUrl, AppConfig.pushedItems.get(i).title);
            }
        }
    }
}
