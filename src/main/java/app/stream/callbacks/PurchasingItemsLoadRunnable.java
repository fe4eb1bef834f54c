/*
 * Appends one OptionPair per entry of the "items" array to the activity's purchaseItems list,
 * pairing "purchasing_id" with "purchasing_img". Entries already in the list are kept, so running
 * it twice adds each item twice.
 */
package app.stream.callbacks;

import app.shop.ui.OptionPair;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class PurchasingItemsLoadRunnable implements Runnable {
    
    public final ActivityStream.LoadPurchaseTask task;
    
    public final JSONObject purchasingJson;
    
    public PurchasingItemsLoadRunnable(ActivityStream.LoadPurchaseTask task, JSONObject purchasingJson) {
        this.task = task;
        this.purchasingJson = purchasingJson;
    }
    
    @Override
    public void run() {
        try {
            // If an entry lacks a key, the loop stops there, and pairs added before it remain in
            // the list.
            for (int i = 0; i < purchasingJson.getJSONArray("items").length(); i++) {
                task.activity.purchaseItems.add(new OptionPair(purchasingJson.getJSONArray("items").getJSONObject(i).getString("purchasing_id"), purchasingJson.getJSONArray("items").getJSONObject(i).getString("purchasing_img")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
