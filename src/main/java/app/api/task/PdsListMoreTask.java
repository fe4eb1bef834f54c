/*
 * Fetches one more page of products for a category and appends it to the shared
 * StoreFragment.products list. doInBackground posts the category, page number and action to the
 * product list endpoint and parses the items into a local list. Only after the whole page has
 * parsed does it drop the trailing load-more marker and append the new items, adding a fresh
 * marker when the page is full. onPostExecute then runs on the main thread and posts
 * StoreFragment.pendingRunnable on StoreFragment.handler, whatever the outcome.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.CategoryProductInfo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class PdsListMoreTask extends AsyncTask<String, Void, String> {

    /**
     * Supplies the resources for the endpoint path, so it must still be usable when doInBackground
     * runs.
     */
    public Activity activity;
    /**
     * Sent unchanged as the catId and action form fields.
     */
    public String catId,action;
    /**
     * Sent in decimal as the pages field, so 3 becomes "3"; the task never advances it, so the
     * caller chooses which page to ask for.
     */
    public int page;

    //Constructor of this class
    public PdsListMoreTask(Activity a, String catId, int page, String action){
        this.activity = a;
        this.catId = catId;
        this.page = page;
        this.action = action;
    }

    //An asynchronous method to communicate with server
    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The URL is baseUrl followed by the api_app_pds_list string resource, the same
            // endpoint PdsListTask uses for the first page.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_pds_list));

            //Add api parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("catId", catId));
            nameValuePairs.add(new BasicNameValuePair("pages", String.valueOf(page)));
            nameValuePairs.add(new BasicNameValuePair("action", action));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);

            //Response from server in json format
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");

            AppLog.debug("PdsListLoadMoreApi",result);

            // The parsed response is stored in the shared AppConfig.productListJson, replacing
            // whatever the previous product request left there.
            AppConfig.productListJson = new JSONObject(result);
            // A false status changes nothing in the list, so the trailing load-more marker stays
            // and the handler still runs in onPostExecute.
            if (AppConfig.productListJson.getBoolean("status")){
                // Items are gathered here first, so StoreFragment.products is only touched once
                // every item on the page has parsed.
                List<CategoryProductInfo> fetched = new ArrayList<>();
                int a = AppConfig.productListJson.getJSONArray("itemData").length();
                for(int i=0; i < a; i++){

                    String item_id = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_id");
                    String item_store_id = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_store_id");
                    String item_special_price =  AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_special_price");
                    String item_taxprice = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_taxprice");
                    String item_scores = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_scores");
                    // A value for item_spec_amt that cannot be read as an int throws and ends the
                    // loop. The marker is still in place, so the page can be asked for again.
                    int item_spec_amt = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getInt("item_spec_amt");
                    String item_datecreated = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_datecreated");
                    String item_soldout = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_soldout");
                    String item_title = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_title");
                    String image_1 = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("image_1");
                    String store_name = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("store_name");
                    String store_user_id = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("store_user_id");
                    String user_username = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("user_username");

                    fetched.add(new CategoryProductInfo(item_id, item_store_id, item_special_price, item_taxprice, item_scores,item_spec_amt, item_datecreated, item_soldout, item_title, image_1, store_name, store_user_id,user_username));
                }
                //Remove the trailing load-more item
                StoreFragment.products.remove(StoreFragment.products.size()-1);
                // The new items go in after the old marker has been removed, so the list becomes
                // the old items, then this page, then at most one new marker. The removal depends
                // on the list ending with a marker; on an empty list remove(-1) throws and the
                // catch leaves the list as it was.
                StoreFragment.products.addAll(fetched);
                // Twenty items count as a full page, taken to mean more may follow. A page of 20
                // ends with a fresh load_more marker, while a page of 7 adds none, so the list
                // stops offering more.
                if(a == 20){
                    addStatusItem(1);
                }
            }else{
                // Only logged; neither a marker nor a message for the user is added.
                AppLog.debug("what","error");
            }
        } catch (Exception e) {
            // A failure while reading the page leaves the list and its marker as they were.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            // Closes the client's connections on every path, after success or after an exception.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the main thread after every outcome, errors included, and schedules
        // StoreFragment.pendingRunnable 800 ms later.
        StoreFragment.handler.postDelayed(StoreFragment.pendingRunnable, 800);
    }

    /**
     * Only state 1 is handled. It appends a load_more marker, which is a CategoryProductInfo with
     * item id "load_more", blank strings and 0 for the int field. Any other state adds nothing.
     */
    public final void addStatusItem(int state){
        switch (state){
            case 1:
                StoreFragment.products.add(new CategoryProductInfo("load_more", "", "","", "", 0,"", "", "", "", "", "", ""));
                break;
        }
    }
}
