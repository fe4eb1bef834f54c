/*
 * After a product upload, announces the item to viewers by sending a "live_host_purchasing_push"
 * message over the activity's chat socket, then clears the purchase form. The id and image come
 * from the upload response, while the title and price are read from the form fields. Those fields
 * must therefore be read before the reset at the end empties them.
 */
package app.stream.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class PurchasingPushRunnable implements Runnable {
    
    public final ActivityStream.UploadProductTask task;
    
    public final JSONObject itemJson;
    
    public PurchasingPushRunnable(ActivityStream.UploadProductTask task, JSONObject itemJson) {
        this.task = task;
        this.itemJson = itemJson;
    }
    
    @Override
    public void run() {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("token", AppConfig.token);
            // If "item_id" or "item_img" is missing, the remaining puts are skipped and the
            // message is sent with only the fields put so far.
            contentJson.put("purchasing_id", itemJson.getString("item_id").toString());
            contentJson.put("purchasing_title", task.activity.purchaseName.getText().toString());
            contentJson.put("purchasing_taxprice", task.activity.purchasePrice.getText().toString());
            contentJson.put("purchasing_img", itemJson.getString("item_img").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject chatMsg = new JSONObject();
        try {
            chatMsg.put("type", "live_host_purchasing_push");
            chatMsg.put("data", contentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        task.activity.chatSocket.sendText(chatMsg.toString());
        // The form reset blanks the image and empties name, quantity and price; quantity is
        // cleared even though it is not part of the message.
        task.activity.purchasingImage.setImageResource(android.R.color.transparent);
        task.activity.purchaseName.setText("");
        task.activity.purchaseNum.setText("");
        task.activity.purchasePrice.setText("");
    }
}
