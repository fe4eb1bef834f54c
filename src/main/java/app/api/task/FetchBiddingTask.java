/*
 * Fetches the bidding products of one video, stores them in three shared collections, and then
 * asks the live editing screen to show them. doInBackground posts the token and vid_id as a form.
 * On a true status it rebuilds the list of item triples and appends products to two other lists,
 * which it does not clear. onPostExecute runs whether or not the request succeeded.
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
import app.shop.ui.ProductData;
import app.shop.ui.StringTriple;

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

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

@SuppressLint("StaticFieldLeak")
public class FetchBiddingTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public String vidId;

    public FetchBiddingTask(Activity activity, String vidId) {
        this.activity = activity;
        this.vidId = vidId;
    }

    @Override
    public void onPostExecute(String message) {
        ActivityEditLive.showBiddingProducts();
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpClient = new DefaultHttpClient();
        try {

            // Uses the AppConfig.LOCAL base, not baseUrl.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_biddata));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);

            String inputStream = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            AppLog.debug("Bidding", inputStream);

            JSONObject responseObject = new JSONObject(inputStream);

            // Only ActivityEditLive.items is replaced here. biddingItems and bidProductList are
            // appended to without being cleared, so each successful fetch adds its products to
            // what they already hold.
            if (responseObject.getBoolean("status")) {
                ActivityEditLive.items = new ArrayList<>();

                for (int i = 0, count = responseObject.getJSONArray("item").length(); i < count; i++) {
                    String item_id = responseObject.getJSONArray("item").getJSONObject(i).getString("item_id");
                    String image_1 = responseObject.getJSONArray("item").getJSONObject(i).getString("image_1");
                    String item_title = responseObject.getJSONArray("item").getJSONObject(i).getString("item_title");
                    String item_taxprice = responseObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice");
                    String item_special_price = responseObject.getJSONArray("item").getJSONObject(i).getString("item_special_price");

                    // The same parsed values feed all three lists. For example, an item with id
                    // "12", tax price "300" and special price "250" also gives StringTriple("12",
                    // "300", "250").
                    ActivityEditLive.biddingItems.add(new ProductData(item_id, image_1, item_title, item_taxprice, item_special_price, item_taxprice, item_special_price));
                    AppConfig.bidProductList.add(new ProductData(item_id, image_1, item_title, item_taxprice, item_special_price, item_taxprice, item_special_price));

                    // Logs a fixed label, not the item's values.
                    AppLog.debug("infoBidItems value", "bid_item_id, bid_starting_price, bid_increment");
                    ActivityEditLive.items.add(new StringTriple(item_id, item_taxprice, item_special_price));
                }
            }

        } catch (Exception exception) {
            AppLog.error("InputStream", exception.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

}
