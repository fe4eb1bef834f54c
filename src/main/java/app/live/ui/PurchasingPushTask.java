/*
 * Handles a purchasing push from the room socket. If the fragment's liveActive flag is set, the
 * flag is cleared and a preview is shown with the pushed image and title. Every push then becomes
 * an ItemRecord that is appended to purchasingAdapter, followed by a refresh of the list.
 */
package app.live.ui;

import app.global.AppLog;
import app.shop.ui.ItemRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品推播事件處理器（WebSocket/房間內）
 */
public class PurchasingPushTask implements Runnable {

    public final LiveProductSocketListener listener;

    public final JSONObject payload;

    public PurchasingPushTask(LiveProductSocketListener liveSocketListener, JSONObject payload) {
        this.listener = liveSocketListener;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            if (listener.task.fragment.liveActive) {
                listener.task.fragment.liveActive = false;
                // Preview fields are read inside the flag check, so a push that arrives while the
                // flag is cleared shows no preview but is still added.
                String purchasingImg = payload.getJSONObject("data").getString("purchasing_img");
                String purchasingTitle = payload.getJSONObject("data").getString("purchasing_title");
                listener.task.fragment.showPreview(listener.task.fragment.pushImageLayout, purchasingImg, purchasingTitle);
            }
            String purchasingId = payload.getJSONObject("data").getString("purchasing_id");
            String purchasingTitle = payload.getJSONObject("data").getString("purchasing_title");
            String purchasingTaxPrice = payload.getJSONObject("data").getString("purchasing_taxprice");
            String purchasingImg = payload.getJSONObject("data").getString("purchasing_img");
            // The record is built with "-1" in the amount slot and an empty store user id,
            // following the field order used by PurchasingListParser.
            listener.task.fragment.purchasingAdapter.addItem(new ItemRecord(purchasingId, purchasingTitle, "-1", purchasingTaxPrice, purchasingImg, ""));
            listener.task.fragment.purchasingAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            AppLog.log("live_host_purchasing", "JSONException --> " + e.toString());
        }
    }
}
