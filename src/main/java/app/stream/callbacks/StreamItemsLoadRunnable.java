/*
 * Appends one OptionPair per entry of the "item" array to the activity's purchaseItems, pairing
 * "item_id" with "image_1". It fills the same list as PurchasingItemsLoadRunnable but from a
 * different response shape.
 */
package app.stream.callbacks;

import app.shop.ui.OptionPair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamItemsLoadRunnable implements Runnable {
    
    public final ActivityStream.LoadItemListTask task;
    
    public final JSONObject itemsJson;
    
    public StreamItemsLoadRunnable(ActivityStream.LoadItemListTask task, JSONObject itemsJson) {
        this.task = task;
        this.itemsJson = itemsJson;
    }
    
    @Override
    public void run() {
        try {
            // If "item" is absent, nothing is added; a bad entry stops the loop, and pairs added
            // before it remain.
            JSONArray productArray = itemsJson.getJSONArray("item");
            for (int j = 0; j < productArray.length(); j++) {
                JSONObject item = productArray.getJSONObject(j);
                task.activity.purchaseItems.add(new OptionPair(item.getString("item_id"), item.getString("image_1")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
