/*
 * Fetches the user's products for the live-setup screens and hands them to the create or edit
 * activity. doInBackground posts the token and an is_bid flag of "1" or "0". It then clears the
 * shared AppConfig.liveProducts list and refills it with one LiveSetupProductItem per entry in the
 * reply's "item" array. onPostExecute passes that same shared list to the static showProducts of
 * the create activity when isCreate is true, and of the edit activity otherwise.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.LiveSetupProductItem;

import app.global.AppConfig;
import app.global.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLiveAddProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLiveAddProduct;

@SuppressLint("StaticFieldLeak")
public class ProductListTask extends AsyncTask<String, Void, String> {

    /**
     * Sent as is_bid: "1" when true, "0" when false.
     */
    public boolean isBid;
    public Activity activity;
    /**
     * Chooses which activity's showProducts receives the list. It has no effect on the request.
     */
    public boolean isCreate;

    public ProductListTask(Activity activity,
                            boolean isBid, boolean isCreate) {
        this.activity = activity;
        this.isBid = isBid;
        this.isCreate = isCreate;
    }

    @Override
    public void onPostExecute(String result) {
        // This runs even when the request failed, so the screen then shows whatever liveProducts
        // currently holds.
        if (isCreate)
            ActivityCreateLiveAddProduct.showProducts(AppConfig.liveProducts);

        else
            ActivityEditLiveAddProduct.showProducts(AppConfig.liveProducts);
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // This request uses the AppConfig.LOCAL base, not AppConfig.baseUrl as the follow and
            // forecast tasks do.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                    activity.getResources().getString(R.string.api_app_editlive_getpds));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));

            if (isBid)
                nameValuePairs.add(new BasicNameValuePair("is_bid", "1"));

            else
                nameValuePairs.add(new BasicNameValuePair("is_bid", "0"));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            JSONObject jsonObject = new JSONObject(response);
            // The list is cleared only after the reply parses as JSON. A network error or a
            // non-JSON body leaves the earlier products untouched. An error inside the loop leaves
            // only the items added before it.
            AppConfig.liveProducts.clear();

            int size = jsonObject.getJSONArray("item").length();
            for (int i = 0; i < size; ++i)
            {
                String itemStoreId = jsonObject.getJSONArray("item").
                        getJSONObject(i).getString("item_store_id");
                String itemId = jsonObject.getJSONArray("item").
                        getJSONObject(i).getString("item_id");
                String itemTitle = jsonObject.getJSONArray("item").
                        getJSONObject(i).getString("item_title");
                // Only the first image field, "image_1", becomes the product's image URL.
                String itemImageUrl = jsonObject.getJSONArray("item").
                        getJSONObject(i).getString("image_1");
                String itemTaxPrice = jsonObject.getJSONArray("item").
                        getJSONObject(i).getString("item_taxprice");
                String itemSpecialPrice = jsonObject.getJSONArray("item").
                        getJSONObject(i).getString("item_special_price");

                AppConfig.liveProducts.add(new LiveSetupProductItem(itemStoreId, itemId, itemTitle, itemImageUrl,
                        itemTaxPrice, itemSpecialPrice));
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }
}
