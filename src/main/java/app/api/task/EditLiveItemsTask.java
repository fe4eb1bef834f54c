/*
 * Fetches the products linked to one video on a background thread by posting the session token and
 * video id, then turns each returned entry into two objects. doInBackground does the network call
 * and parsing, and onPostExecute asks ActivityEditLive to render the result on the UI thread. The
 * task's own result is always null, so the shared static lists are the only way data comes back.
 * Those lists are appended to and never cleared here.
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
import app.shop.ui.LiveSetupProductItem;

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

/**
 * Loads the products attached to a video. Each one is appended to both ActivityEditLive.productItems
 * and AppConfig.selectedProducts.
 */
@SuppressLint("StaticFieldLeak")
public class EditLiveItemsTask extends AsyncTask<String, Void, String> {
    /**
     * Used only to resolve the endpoint path from resources.
     */
    public Activity activity;
    public String videoId;

    public EditLiveItemsTask(Activity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void onPostExecute(String s) {
        // Runs after every request, even a failed one, because doInBackground always returns null;
        // after a failure showProductItems sees whatever the lists already held.
        ActivityEditLive.showProductItems();
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The endpoint is AppConfig.LOCAL joined directly to the resource path, with no
            // separator added in between.
            HttpPost post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_editlive_itemlist));
            List<NameValuePair> data = new ArrayList<>(2);
            data.add(new BasicNameValuePair("token", AppConfig.token));
            data.add(new BasicNameValuePair("vid_id", videoId));

            post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
            HttpResponse resp = httpClient.execute(post);
            String result = EntityUtils.toString(resp.getEntity(), "UTF-8");
            AppLog.debug("api_app_liveproducts", result);

            JSONObject jsonObject = new JSONObject(result);

            // getBoolean throws when "status" is missing or not boolean, which goes to the catch
            // below with nothing added.
            Boolean status = jsonObject.getBoolean("status");

            // A false status adds nothing, and the task still finishes normally.
            if (status) {
                int size = jsonObject.getJSONArray("item").length();

                // Both lists are appended only at the end of an iteration, so they stay the same
                // length. A missing key in entry n makes getString throw, leaving entries 0 to n-1
                // added and the rest skipped.
                for (int i = 0; i < size; i++) {
                    String storeId = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_store_id");
                    String itemId = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_id");
                    String title = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_title");
                    String photo = jsonObject.getJSONArray("item").getJSONObject(i).getString("image_1");
                    String taxPrice = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice");
                    String specialPrice = jsonObject.getJSONArray("item").getJSONObject(i).getString("item_special_price");
                    LiveSetupProductItem item3 = new LiveSetupProductItem(storeId, itemId, title, photo, taxPrice, specialPrice);
                    ActivityEditLive.productItems.add(item3);
                    // The last two ProductData arguments are always empty strings here.
                    AppConfig.selectedProducts.add(new ProductData(itemId, photo, title, taxPrice,
                            specialPrice, "", ""));
                }
            }

        } catch (Exception e) {
            // Network and JSON failures are all logged and swallowed here.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            // Runs on success and failure alike, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }
}
