/*
 * Shows a store's products in a grid. onCreateView inflates the layout once, resets the shared
 * filter state in AppConfig, refills the category and sort lists, and starts two background HTTP
 * POSTs. LoadCategoriesTask fills AppConfig's category lists. LoadProductsTask parses up to 100
 * products, copies them into items on the UI thread and then calls setupRecyclerView, which
 * installs a new layout manager, adapter, span lookup and spacing decoration. Filters live in
 * static fields (AppConfig and searchText), and reloadProducts repeats the product request with
 * whatever values they hold at that moment.
 */
package app.store.detail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.ProductGridSpacingDecoration;
import app.shop.ui.NameValue;
import app.shop.ui.StoreDetailProductAdapter;
import app.shop.ui.StoreDetailProductItem;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ProductFragment extends Fragment {

    /**
     * Refilled only in onPostExecute, and only when a load produced results; a failed request or a
     * status other than true leaves the previous products in place.
     */
    public ArrayList<StoreDetailProductItem> items = new ArrayList<StoreDetailProductItem>();

    public ImageView topButton;
    public StoreDetailProductAdapter adapter;
    public RecyclerView recyclerView;
    public ProductGridSpacingDecoration decoration;
    /**
     * Static, so every instance shares the search text; resetFilters empties it and each product
     * request sends it as itemsearch.
     */
    public static String searchText;
    /**
     * Cached root view; onCreateView returns it again instead of reinflating, so bound views,
     * items and filters survive view recreation.
     */
    public View view;

    public ProductFragment() {

    }

    /**
     * Posts the store username, type "item", category, sort action and search text to the store
     * API and turns the JSON data array into product items. Results pass from doInBackground to
     * onPostExecute through loadedItems, not through the return value, which is always null.
     */
    private class LoadProductsTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;
        /**
         * Stays null when the request fails or the status is not true, and onPostExecute then
         * keeps the old items.
         */
        private ArrayList<StoreDetailProductItem> loadedItems;

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed on success and failure alike, because doInBackground catches
            // every exception and always returns normally.
            progressDialog.dismiss();
            if (loadedItems != null) {
                items.clear();
                items.addAll(loadedItems);
            }
            // Runs even when nothing loaded, rebuilding the grid from the current items.
            setupRecyclerView();
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_store));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username", ActivityStoreDetail.storeUsername));
                nameValuePairs.add(new BasicNameValuePair("type", "item"));
                if(AppConfig.selectedCategoryId != "0"){
                    nameValuePairs.add(new BasicNameValuePair("cat_id", AppConfig.selectedCategoryId));
                }
                nameValuePairs.add(new BasicNameValuePair("action", AppConfig.ACTION));
                nameValuePairs.add(new BasicNameValuePair("itemsearch", searchText));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                // The whole body is decoded as UTF-8 and then parsed; any network, HTTP or JSON
                // error goes to the catch below.
                String result = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                AppLog.debug("Product", result);
                JSONObject jsonResult = new JSONObject(result);

                // Only a status of exactly "true" produces items.
                if(jsonResult.getString("status").toString().equals("true")){
                    if (jsonResult.getJSONArray("data").length() > 0)
                    {
                        loadedItems = new ArrayList<StoreDetailProductItem>();

                        // Caps the list at 100 rows: a response with 250 products yields 100
                        // items, one with 7 yields 7.
                        int nItemCount = Math.min(100, jsonResult.getJSONArray("data").length());

                        for(int i = 0; i  < nItemCount ; i++){
                            JSONObject objDailyHot = jsonResult.getJSONArray("data").getJSONObject(i);
                            // Each of the six fields is read with getString, so a product missing
                            // a key throws and ends the loop. Because loadedItems was assigned
                            // before the loop, the rows read before that product are still shown.
                            loadedItems.add(new StoreDetailProductItem(objDailyHot.getString("item_id"),
                                    objDailyHot.getString("image_1"),
                                    objDailyHot.getString("item_title"),
                                    objDailyHot.getString("store_name"),
                                    objDailyHot.getString("item_taxprice"),
                                    objDailyHot.getString("item_special_price")));
                        }
                    }
                    else
                    {
                        loadedItems = new ArrayList<StoreDetailProductItem>();
                        // An empty data array becomes one placeholder item with id "no_item" and
                        // blank fields, so a successful empty response never leaves the list
                        // empty.
                        loadedItems.add(new StoreDetailProductItem("no_item", "", "","","",""));
                    }
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs in finally, so the connection manager is shut down whether the request
                // succeeds or throws.
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            // Indeterminate dialog shown on the UI thread before the request starts.
            progressDialog = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.loading_text), true);
        }
    }

    /**
     * Fetches categories for AppConfig.userLang and appends them to AppConfig's static lists. All
     * of the work happens in doInBackground, so the results are left only in AppConfig and nothing
     * is redrawn when the task ends.
     */
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPostExecute(String result) {
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pdscat));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_lang",  AppConfig.userLang));
                AppLog.info("getProduct", AppConfig.userLang);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                String result = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                AppConfig.categoryJson = new JSONObject(result);

                // "all" goes first, so categoryNames is one entry longer than categories: name
                // index i+1 matches category index i. With 3 categories, for example, the names
                // list holds 4 entries. The lists are appended to, and only onCreateView clears
                // them beforehand.
                AppConfig.categoryNames.add("all");
                for(int i = 0; i  < AppConfig.categoryJson.getJSONArray("cat").length() ; i++){
                    AppConfig.categories.add(new NameValue(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_id"), AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc")));
                    AppConfig.categoryNames.add(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                    AppLog.debug("ChatListApi", AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPreExecute() {

        }
    }

    /**
     * Rebuilds the grid from scratch, using MainActivity.productColumns spans and a new adapter
     * over items. The adapter is assigned before the span lookup is installed because
     * ProductSpanSizeLookup reads fragment.adapter.
     */
    public void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), MainActivity.productColumns);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreDetailProductAdapter(items, getActivity(), recyclerView, this);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this, layoutManager));
        // The previous decoration is removed first; otherwise each reload would stack another
        // spacing decoration and widen the gaps.
        if(decoration != null)
            recyclerView.removeItemDecoration(decoration);
        decoration = new ProductGridSpacingDecoration(MainActivity.productItemWidth, -1, 1, 2);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Restores the default filters in shared static state: category "0", action "latest", an empty
     * search, and the default titles from resources.
     */
    public void resetFilters(){
        AppConfig.selectedCategoryId = "0";
        AppConfig.ACTION = "latest";
        searchText = "";
        AppConfig.selectedMainCategory = getResources().getString(R.string.store_classification);
        AppConfig.subCategoryTitle = getResources().getString(R.string.store_smaller_classification);
        AppConfig.sortTitle = getResources().getString(R.string.store_sort);
    }

    /**
     * Must run before setupRecyclerView or updateTopButton, both of which use the views bound
     * here.
     */
    public void bindViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        topButton = (ImageView) v.findViewById(R.id.top);
        topButton.setOnClickListener(new ProductScrollTopListener(this));
    }

    /**
     * Shows the top button only past position 10: 11 shows it, while 10 or below hides it.
     */
    public void updateTopButton(int scrollPosition) {

        if(scrollPosition > 10)
            topButton.setVisibility(View.VISIBLE);
        else
            topButton.setVisibility(View.GONE);
    }


    /**
     * A cached view is first detached from its old parent, since a view can have only one parent
     * and adding it again would throw. Only the first call on an instance clears and refills the
     * shared lists and starts both requests.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if(view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
            return view;
        }
        view = layoutInflater.inflate(R.layout.fragment_store_detail_product, viewGroup, false);
        bindViews(view);
        resetFilters();
        AppConfig.categories.clear();
        AppConfig.categoryNames.clear();
        AppConfig.sortOptions.clear();
        // Sort labels are added in a fixed order: latest, hot, low price, high price.
        AppConfig.sortOptions.add(getActivity().getResources().getString(R.string.latest));
        AppConfig.sortOptions.add(getActivity().getResources().getString(R.string.hot));
        AppConfig.sortOptions.add(getActivity().getResources().getString(R.string.lowprice));
        AppConfig.sortOptions.add(getActivity().getResources().getString(R.string.highprice));
        new LoadCategoriesTask().execute();
        new LoadProductsTask().execute();
        return view;
    }

    /**
     * Repeats only the product request with the current static filters; categories are not fetched
     * again.
     */
    public void reloadProducts() {
        new LoadProductsTask().execute();
    }
}
