/*
 * Fetches the shop items linked to one video and hands the pushed ones to a ProductCallback.
 * doInBackground sets status and items from the response and clears AppConfig.pushedItems.
 * onPostExecute passes items to callback.onProductsLoaded only when status is true, so a false
 * status, or a failure before status is read, produces no callback.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.live.portrait.ui.ProductCallback;
import app.shop.ui.VideoShopItem;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class VideoItemTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * Replaced with a new list on each run once status is read; it stays null if the request fails
     * earlier.
     */
    public ArrayList<VideoShopItem> items;
    public String vidId;
    /**
     * Defaults to false, so any failure before the "status" key is read suppresses the callback.
     */
    public boolean status;
    public ProductCallback callback;

    public VideoItemTask(Activity activity, String vidId, ProductCallback callback) {
        this.activity = activity;
        this.vidId = vidId;
        this.callback = callback;

    }

    @Override
    public void onPostExecute(String result) {
        // When status is true but parsing failed afterwards, items is the list built so far,
        // possibly empty, and it is still delivered.
        if (status)
            callback.onProductsLoaded(items);
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_viditem));

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            // AppConfig.token is read when the request is built on the worker thread.
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("VidApi", responseString);

            JSONObject jsonObject = new JSONObject(responseString);

            status = jsonObject.getBoolean("status");
            items = new ArrayList<>();
            // A missing "item" array throws here, after status and items are set, so a true status
            // still reaches onPostExecute with an empty list.
            int itemsLength = jsonObject.getJSONArray("item").length();

            // Cleared on every run that gets this far, whatever the status; nothing in this task
            // refills it.
            AppConfig.pushedItems.clear();

            if (status) {
                // keep only the items that are pushed ("viditem_push" == "1")
                for (int i = 0; i < itemsLength; i++) {

                    String viditem_push = jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_push");


                    // Only entries whose viditem_push is exactly "1" are kept. Since that value is
                    // passed to VideoShopItem, every item in the list carries "1".
                    if (viditem_push.equals("1")) {
                        String item_store_id = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_store_id");
                        String item_id = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_id");
                        String viditem_starttime = jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_starttime");
                        String viditem_endtime = jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_endtime");
                        String item_title = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_title");
                        String item_special_price = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_special_price");
                        String item_taxprice = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice");
                        // The item's picture comes from the "image_1" key.
                        String image = jsonObject.getJSONArray("item").getJSONObject(i).getString("image_1");

                        // Nine strings. Kept items follow the response order with unpushed entries
                        // skipped; for example, push values "1", "0", "1" give a two-item list
                        // holding entries 0 and 2.
                        items.add(new VideoShopItem(item_store_id, item_id, viditem_starttime, viditem_endtime, viditem_push
                                , item_title, item_special_price, item_taxprice, image));
                    }
                }
            }

        } catch (Exception e) {
            // Logged only; whether the callback fires depends on how far parsing got, since status
            // and items keep the values they reached.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
}
