/*
 * Turns a purchasing-list response into a new ActivityLiveIshowlife.purchaseList. It runs with the
 * response handed over by PurchasingListTask. When status reads "true", each element of "items"
 * becomes an ItemRecord in the order id, title, amount, tax price, image, store user id. Otherwise
 * the server message is logged.
 */
package app.live.ui;

import java.util.ArrayList;

import app.global.AppLog;
import app.shop.ui.ItemRecord;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;

public class PurchasingListParser implements Runnable {

    public final LiveProductFragment.PurchasingListTask task;

    public final JSONObject response;

    public PurchasingListParser(LiveProductFragment.PurchasingListTask httpTask, JSONObject data) {
        this.task = httpTask;
        this.response = data;
    }

    @Override
    public void run() {
        try {
            if (response.getString("status").toString().equals("true")) {
                // The list is replaced before parsing starts, so a JSONException on a later item
                // leaves it holding only the items read so far.
                ActivityLiveIshowlife.purchaseList = new ArrayList();
                for (int j = 0; j < response.getJSONArray("items").length(); j++) {
                    ActivityLiveIshowlife.purchaseList.add(new ItemRecord(
                            response.getJSONArray("items").getJSONObject(j).getString("purchasing_id"),
                            response.getJSONArray("items").getJSONObject(j).getString("purchasing_title"),
                            response.getJSONArray("items").getJSONObject(j).getString("purchasing_amount"),
                            response.getJSONArray("items").getJSONObject(j).getString("purchasing_taxprice"),
                            response.getJSONArray("items").getJSONObject(j).getString("purchasing_img"),
                            response.getJSONArray("items").getJSONObject(j).getString("store_user_id")
                    ));
                }
            } else {
                // Missing message text is caught here separately, so it cannot reach the outer
                // handler.
                try {
                    AppLog.log("message", response.getString("message").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
