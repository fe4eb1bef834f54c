/*
 * Manages the signed-in user's products. onCreate resets the filter state held in static fields
 * and AppConfig, then starts a category load and a product load. LoadManagedProductsTask rebuilds
 * the list from the current filters and hands the JSON to ProductListResponseTask, while
 * LoadProductsTask fetches a further page and passes it to ParseProductListRunnable. Both tasks
 * post the token, type list and a 1-based pages value to the same endpoint, and the filters are
 * status, searchKeyword, AppConfig.categoryId and isBidOnly. onResume, onActivityResult and the
 * refresh methods start LoadManagedProductsTask, while loadNextPage advances AppConfig.pageIndex
 * and pages with LoadProductsTask.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppLog;
import app.shop.ui.NameValue;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.listeners.product.ParseProductListRunnable;
import app.listeners.product.ProductListResponseTask;
import app.listeners.product.ProductSpanSizeLookup;
import app.shop.ui.ProductManagementAdapter;
import app.shop.ui.SalesRecord;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Product management screen. It loads categories and the user's items, with status, keyword,
 * category and bid filters kept in static fields and AppConfig.
 */
public class ActivityManageProduct extends AppCompatActivity {
    /**
     * Replaced in onCreate; the adapter built in setupRecyclerView gets whichever list this field
     * holds at that moment.
     */
    public ArrayList<SalesRecord> productList;
    public RecyclerView productRecyclerView;
    public ProductManagementAdapter productAdapter;
    public TextView noItemView;

    public boolean isRefreshing;
    /**
     * These fields are static, so the filters outlive this instance and can be read by code
     * outside it; onCreate resets each of them before the first load.
     */
    public static String status;
    public static String searchKeyword;
    public static String pendingKeyword;
    /**
     * Boxed Booleans start as null, so LoadManagedProductsTask would fail on
     * isBidOnly.booleanValue() if onCreate had not set it first.
     */
    public static Boolean isBidOnly, isBidFlag;

    public ActivityManageProduct() {
        super();
        this.productList = new ArrayList<SalesRecord>();
        this.isRefreshing = false;
    }

    /**
     * Static accessor and mutator of productList for code that holds only a reference to this
     * activity; setProductList returns the same list it was given.
     */
    public static ArrayList getProductList(ActivityManageProduct product) {
        return product.productList;
    }

    public static ArrayList setProductList(ActivityManageProduct product, ArrayList list) {
        product.productList = list;
        return list;
    }

    public void Back(final View view) {
        this.finish();
    }

    public void setupRecyclerView() {
        // GridLayoutManager with a span count of 1 extends LinearLayoutManager, so the cast on the
        // last line works and scrolls the rebuilt list back to its first item with no offset.
        final GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 1);
        this.productRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        // productAdapter is assigned only here, so LoadProductsTask.onPostExecute needs this
        // method to have run before it notifies the adapter.
        this.productAdapter = new ProductManagementAdapter(this.productList, this, this);
        this.productRecyclerView.setAdapter(this.productAdapter);
        recyclerViewLayoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this, recyclerViewLayoutManager));
        ((LinearLayoutManager)this.productRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void attachBaseContext(final Context context) {
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    public void init() {
        this.productRecyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        this.noItemView = (TextView)this.findViewById(R.id.product_management_no_item);
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        // -1 is Activity.RESULT_OK; a successful return for request code 10 reloads the list with
        // the current filters and page.
        if (n2 == -1 && n == 10) {
            AppLog.debug("UPDATE PRODUCT", "DONE");
            new LoadManagedProductsTask().execute(new String[0]);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_product_managment);
        AppConfig.inForeground = true;
        // A fresh list replaces the one from the constructor. pageIndex 1, categoryId "0" (no
        // category filter) and status "all" together give an unfiltered first page.
        this.productList = new ArrayList<SalesRecord>();
        ActivityManageProduct.status = "all";
        ActivityManageProduct.searchKeyword = "";
        ActivityManageProduct.pendingKeyword = "";
        AppConfig.pageIndex = 1;
        AppConfig.categoryId = "0";
        ActivityManageProduct.isBidOnly = false;
        this.isRefreshing = false;
        ActivityManageProduct.isBidFlag = false;
        // The titles for the category, subcategory and sort selectors go back to their default
        // labels from resources.
        AppConfig.selectedMainCategory = this.getResources().getString(R.string.store_classification);
        AppConfig.subCategoryTitle = this.getResources().getString(R.string.store_smaller_classification);
        AppConfig.sortTitle = this.getResources().getString(R.string.store_sort);
        this.init();
        // Both category lists are cleared before "all" is added, so entries from an earlier visit
        // do not pile up. LoadCategoriesTask then appends after that entry, which leaves
        // categoryNames one longer than categories: with 2 categories, names holds 3 entries and
        // names[1] matches categories[0].
        AppConfig.categories.clear();
        AppConfig.categoryNames.clear();
        // Row 0 of the category dialog is "all" (id "0"), as ManageCategorySelectListener reads it.
        AppConfig.categoryNames.add(getResources().getString(R.string.all));
        new LoadCategoriesTask().execute(new String[0]);
        new LoadManagedProductsTask().execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
        // Runs on every return to the screen, including right after onCreate, so the first start
        // issues this request as well as the one onCreate makes.
        new LoadManagedProductsTask().execute(new String[0]);
    }

    /**
     * The shared page counter is advanced before fetching, for example page 1 then 2. It is
     * rolled back if the request fails.
     */
    public void loadNextPage() {
        ++AppConfig.pageIndex;
        new LoadProductsTask().execute(new String[0]);
    }

    public void reloadProducts() {
        new LoadManagedProductsTask().execute(new String[0]);
    }

    /** Lists the category ManageCategorySelectListener picked, from page 1. */
    public void refreshCategory() {
        AppConfig.categoryId = AppConfig.selectedCategoryId;
        // The page goes back to 1 because a new category starts a new result set.
        AppConfig.pageIndex = 1;
        new LoadManagedProductsTask().execute(new String[0]);
    }

    public void refreshProducts() {

        new LoadManagedProductsTask().execute(new String[0]);
    }

    /**
     * Fetches categories, and onPostExecute appends each entry's id and description to AppConfig.
     * Nothing waits for this task to finish.
     */
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {
        private final ArrayList<NameValue> loadedCategories = new ArrayList<NameValue>();
        private final ArrayList<String> loadedNames = new ArrayList<String>();

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(final String s) {
            // Appended here, on the main thread, where the category dialog reads the lists.
            AppConfig.categories.addAll(this.loadedCategories);
            AppConfig.categoryNames.addAll(this.loadedNames);
        }

        @Override
        public String doInBackground(final String... array) {
            final HttpClient httpClient = new DefaultHttpClient();
            try {
                final HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase = new HttpPost(AppConfig.LOCAL + ActivityManageProduct.this.getResources().getString(R.string.api_app_pdscat));
                final List<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>(2);
                parameter.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                try {
                    httpEntityEnclosingRequestBase.setEntity(new UrlEncodedFormEntity(parameter, "UTF-8"));
                }
                catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                }
                try {
                    final HttpEntity entity = httpClient.execute(httpEntityEnclosingRequestBase).getEntity();
                    final String entityUtils = EntityUtils.toString(entity, "UTF-8");
                    AppLog.debug("ChatListApi", entityUtils);
                    // The whole response is kept in AppConfig.categoryJson as soon as it parses,
                    // before its entries are read.
                    AppConfig.categoryJson = new JSONObject(entityUtils);
                    // getJSONArray("cat") is read again for each field. A missing key throws
                    // JSONException, which skips the inner catches and is logged by the outer one,
                    // and entries parsed before the failure still reach onPostExecute. For
                    // example, a failure at index 2 leaves entries 0 and 1 to be appended.
                    for (int i = 0; i < AppConfig.categoryJson.getJSONArray("cat").length(); ++i) {
                        this.loadedCategories.add(new NameValue(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_id"), AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc")));
                        this.loadedNames.add(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                    }
                }
                catch (ClientProtocolException ex) {
                    ex.printStackTrace();
                }
                catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
            catch (Exception ex4) {
                AppLog.error("InputStream", ex4.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }
            // Always returns null, so onPostExecute appends whatever was parsed, even after a
            // failure.
            return null;
        }
    }

    public class LoadProductsTask extends AsyncTask<String, Void, String> {
        public final ActivityManageProduct activity = ActivityManageProduct.this;
        public ProgressDialog progressDialog;
        public AlertDialog.Builder alertDialog;

        @Override
        public void onPreExecute() {
            // Shown on the main thread before the request; onPostExecute dismisses it whatever the
            // outcome.
            this.progressDialog = ProgressDialog.show(ActivityManageProduct.this, null, ActivityManageProduct.this.getResources().getString(R.string.loading_text), true);
            this.alertDialog = new AlertDialog.Builder(ActivityManageProduct.this);
        }

        @Override
        public void onPostExecute(final String s) {
            this.progressDialog.dismiss();
            // null means the request or its parsing failed, so the page that loadNextPage advanced
            // is rolled back. If page 2 fails, pageIndex returns to 1 and the next call asks for
            // page 2 again.
            if (s == null) {
                --AppConfig.pageIndex;
            }
            // ParseProductListRunnable was queued on the main thread before doInBackground
            // returned, so it has already run when the adapter is notified here.
            ActivityManageProduct.this.productAdapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(final String... array) {
            final HttpClient httpClient = new DefaultHttpClient();
            try {
                final HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase = new HttpPost(AppConfig.LOCAL + ActivityManageProduct.this.getResources().getString(R.string.api_app_itemmanagement));
                final List<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>(2);
                // Unlike LoadManagedProductsTask, this request sends status and cat_id with no
                // is_bid field, whatever isBidOnly holds.
                parameter.add(new BasicNameValuePair("token", AppConfig.token));
                parameter.add(new BasicNameValuePair("type", "list"));
                parameter.add(new BasicNameValuePair("status", ActivityManageProduct.status));
                // An empty keyword leaves the search field out; the call needs searchKeyword to be
                // non-null, which onCreate ensures.
                if (!ActivityManageProduct.searchKeyword.toString().isEmpty()) {
                    parameter.add(new BasicNameValuePair("search", ActivityManageProduct.searchKeyword));
                }
                // "0" means no category filter
                if (!AppConfig.categoryId.toString().equals("0")) {
                    parameter.add(new BasicNameValuePair("cat_id", AppConfig.categoryId));
                }
                // 1-based page counter shared through AppConfig.
                parameter.add(new BasicNameValuePair("pages", String.valueOf(AppConfig.pageIndex)));

                try {
                    httpEntityEnclosingRequestBase.setEntity(new UrlEncodedFormEntity(parameter, "UTF-8"));
                } catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                }
                try {
                    final HttpEntity entity = httpClient.execute(httpEntityEnclosingRequestBase).getEntity();
                    final String entityUtils = EntityUtils.toString(entity, "UTF-8");
                    AppLog.debug("ManageProductApi", entityUtils);
                    // A body that is not valid JSON throws JSONException, which skips the two
                    // catches below and reaches the outer catch, so the task returns null.
                    final JSONObject jsonObject = new JSONObject(entityUtils);
                    ActivityManageProduct.this.runOnUiThread(new ParseProductListRunnable(this, jsonObject));
                    // The raw body serves only as a success marker, because onPostExecute checks
                    // nothing but whether it is null.
                    return entityUtils;
                } catch (ClientProtocolException ex) {
                    ex.printStackTrace();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            } catch (Exception ex4) {
                AppLog.error("InputStream", ex4.getLocalizedMessage());
            } finally {
                // Runs on every path, including the early return of the body above.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }
    }

    /**
     * Reloads the list with the current filters. The response goes to ProductListResponseTask, and
     * this onPostExecute dismisses the progress dialog only when the request fails.
     */
    public class LoadManagedProductsTask extends AsyncTask<String, Void, String> {
        public final ActivityManageProduct activity = ActivityManageProduct.this;
        public AlertDialog.Builder alertDialog;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ActivityManageProduct.this, null, ActivityManageProduct.this.getResources().getString(R.string.loading_text), true);
            this.alertDialog = new AlertDialog.Builder(ActivityManageProduct.this);
        }

        @Override
        public void onPostExecute(final String s) {
            if (s == null) {
                this.progressDialog.dismiss();
            }
        }

        @Override
        public String doInBackground(final String... array) {
            final HttpClient httpClient = new DefaultHttpClient();
            try {
                final HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase = new HttpPost(AppConfig.LOCAL + ActivityManageProduct.this.getResources().getString(R.string.api_app_itemmanagement));
                final List<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>(2);
                parameter.add(new BasicNameValuePair("token", AppConfig.token));
                parameter.add(new BasicNameValuePair("type", "list"));

                if (!ActivityManageProduct.searchKeyword.toString().isEmpty()) {
                    parameter.add(new BasicNameValuePair("search", ActivityManageProduct.searchKeyword));
                }
                // Sends the current pageIndex unchanged. onCreate and refreshCategory put it back
                // to 1, while the other triggers in this class send whatever page loadNextPage
                // last reached.
                parameter.add(new BasicNameValuePair("pages", String.valueOf(AppConfig.pageIndex)));

                // bid items are listed across all statuses and categories
                if (ActivityManageProduct.isBidOnly.booleanValue()) {
                    parameter.add(new BasicNameValuePair("is_bid", "1"));
                    parameter.add(new BasicNameValuePair("status", "all"));
                } else {
                    parameter.add(new BasicNameValuePair("is_bid", "0"));
                    if (!AppConfig.categoryId.toString().equals("0")) {
                        parameter.add(new BasicNameValuePair("cat_id", AppConfig.categoryId));
                    }
                    parameter.add(new BasicNameValuePair("status", ActivityManageProduct.status));
                }

                try {
                    httpEntityEnclosingRequestBase.setEntity(new UrlEncodedFormEntity(parameter, "UTF-8"));
                }
                catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                }
                try {
                    final HttpEntity entity = httpClient.execute(httpEntityEnclosingRequestBase).getEntity();
                    final String entityUtils = EntityUtils.toString(entity, "UTF-8");
                    AppLog.debug("ManageProductApi", entityUtils);
                    final JSONObject jsonObject = new JSONObject(entityUtils);
                    ActivityManageProduct.this.runOnUiThread(new ProductListResponseTask(this, jsonObject));
                    return entityUtils;
                }
                catch (ClientProtocolException ex) {
                    ex.printStackTrace();
                }
                catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
            catch (Exception ex4) {
                AppLog.error("InputStream", ex4.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * Static accessor for this task's progress dialog, which its own onPostExecute dismisses
         * only when the request fails.
         */
        public ProgressDialog getProgressDialog(LoadManagedProductsTask purchaseTask) {
            return purchaseTask.progressDialog;
        }
    }
}
