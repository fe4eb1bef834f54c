/*
 * Loads the first page of products for a category, or reloads it on a swipe refresh, and rebuilds
 * the shared StoreFragment.products list from it. onPreExecute shows a blocking progress dialog
 * unless the load is a refresh. doInBackground posts the category, page and action, then replaces
 * the list with the parsed items and adds a no_item or load_more marker where it applies.
 * onPostExecute closes the dialog or stops the swipe spinner and calls
 * StoreFragment.setupProductList to redraw the list.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.CategoryProductInfo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class PdsListTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    /**
     * Created in onPreExecute only when refresh is false, and dismissed in onPostExecute under the
     * same test.
     */
    public ProgressDialog progressDialog;
    public String catId, action;
    public int page;
    /**
     * True when a swipe gesture started the load. In that case no dialog is shown, and
     * swipeRefresh, which must then be non-null, is stopped instead.
     */
    public boolean refresh;
    public SwipeRefreshLayout swipeRefresh;

    //Constructor of this class
    public PdsListTask(Activity a, String catId, int page, String action, boolean refresh, SwipeRefreshLayout swipeRefresh){
        this.activity = a;
        this.catId = catId;
        this.page = page;
        this.action = action;
        this.refresh = refresh;
        this.swipeRefresh = swipeRefresh;
    }

    //An asynchronous method to communicate with server
    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The URL is baseUrl followed by the api_app_pds_list string resource.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_pds_list));

            //Add api parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("catId", catId));
            nameValuePairs.add(new BasicNameValuePair("pages", String.valueOf(page)));
            nameValuePairs.add(new BasicNameValuePair("action", action));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // The inner catches handle only protocol and I/O errors and print them. JSON errors
            // reach the outer catch. In either case the list keeps whatever state it had at that
            // moment.
            try {
                HttpResponse response = httpClient.execute(httpPost);

                //Response from server in json format
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                AppLog.debug("PdsListApi", result);
                AppConfig.productListJson = new JSONObject(result);

                // On a false status the list is replaced by one holding only the "no_item" marker.
                if (AppConfig.productListJson.getBoolean("status")){
                    // A fresh list replaces the old one before any item is parsed. An error part
                    // way through therefore leaves only the items read so far, with no marker.
                    StoreFragment.products = new ArrayList<>();
                    int a = AppConfig.productListJson.getJSONArray("itemData").length();

                    // An empty page gives a list holding only the no_item marker. The loop then
                    // does nothing, and no load_more is added because 0 is not 20.
                    if(a == 0){
                        addStatusItem(0);
                    }
                    for(int i=0; i < a; i++){

                        String item_id = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_id");
                        String item_store_id = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_store_id");
                        String item_special_price =  AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_special_price");
                        String item_taxprice = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_taxprice");
                        String item_scores = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_scores");
                        int item_spec_amt = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getInt("item_spec_amt");
                        String item_datecreated = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_datecreated");
                        String item_soldout = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_soldout");
                        String item_title = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("item_title");
                        String image_1 = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("image_1");
                        String store_name = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("store_name");
                        String store_user_id = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("store_user_id");
                        String user_username = AppConfig.productListJson.getJSONArray("itemData").getJSONObject(i).getString("user_username");

                        StoreFragment.products.add(new CategoryProductInfo(item_id, item_store_id, item_special_price, item_taxprice, item_scores,item_spec_amt, item_datecreated, item_soldout, item_title, image_1, store_name, store_user_id,user_username));
                    }
                    // Exactly 20 items mark a full page and add a load_more marker at the end. For
                    // example, 20 items give 21 entries and 13 items give 13.
                    if(a == 20){
                        addStatusItem(1);
                    }
                }else{
                    StoreFragment.products = new ArrayList<>();
                    addStatusItem(0);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            // Closes the client's connections whether the request succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        // The dialog is indeterminate and is shown only for loads that are not refreshes; a
        // refresh relies on the swipe layout's own spinner.
        if(!refresh) {
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
        }
    }

    @Override
    public void onPostExecute(String result) {
        if(!refresh) {
            progressDialog.dismiss();
        }else {
            swipeRefresh.setRefreshing(false);
        }
        // Redraws the products from StoreFragment.products after every outcome, including failures
        // that left the old list in place.
        StoreFragment.setupProductList();
    }

    /**
     * State 0 appends a no_item marker and state 1 a load_more marker. Both are
     * CategoryProductInfo entries with blank strings and 0, told apart only by their item id.
     * Other states add nothing.
     */
    public final void addStatusItem(int state){
        switch (state){
            case 0:
                StoreFragment.products.add(new CategoryProductInfo("no_item", "", "","", "", 0,"", "", "", "", "", "", ""));
                break;
            case 1:
                StoreFragment.products.add(new CategoryProductInfo("load_more", "", "","", "", 0,"", "", "", "", "", "", ""));
                break;
        }
    }
}
