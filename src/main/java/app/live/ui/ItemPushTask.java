/*
 * Handles a product push that arrives over the room socket. It reads data.item_id from the
 * payload. Plugin type "4" stores that id as the fragment's storeUserId and starts
 * LoadPurchaseTask. Any other plugin type starts ItemListTask and shows a preview for a matching
 * entry in AppConfig.pushedItems.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

/**
 * 產品推播事件處理器（WebSocket/房間內）
 */
public class ItemPushTask implements Runnable {

    public final LiveProductSocketListener listener;

    public final JSONObject payload;

    public ItemPushTask(LiveProductSocketListener liveSocketListener, JSONObject payload) {
        this.listener = liveSocketListener;
        this.payload = payload;
    }

    @Override
    public void run() {
        // If item_id cannot be read, the id stays "" and that empty id is used in the comparison
        // below.
        String itemId = "";
        try {
            itemId = payload.getJSONObject("data").getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppConfig.pluginType.equals("4")) {
            try {
                listener.task.fragment.storeUserId = payload.getJSONObject("data").getString("item_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.task.fragment.new LoadPurchaseTask().execute();
        } else {
            listener.task.fragment.new ItemListTask().execute();
            for (int i = 0; i < AppConfig.pushedItems.size(); i++) {
                if (AppConfig.pushedItems.get(i).id.equals(itemId)) {
                    // The liveActive flag is cleared on the first match, so this code shows no
                    // further preview until the flag is set true again.
                    if (listener.task.fragment.liveActive) {
                        listener.task.fragment.liveActive = false;
                        listener.task.fragment.showPreview(listener.task.fragment.pushImageLayout, AppConfig.pushedItems.get(i).imageUrl, AppConfig.pushedItems.get(i).title);
                    }
                }
            }
        }
    }
}
