/*
 * Runs a keyword search of one type and shows the results in a single RecyclerView whose layout
 * changes with that type. onCreate reads the action and keyword extras, sets labels and query
 * defaults in initSearchState, stores itself in the static activity field and starts SearchTask.
 * The task posts a form to the search API off the main thread, rebuilds the static shop or product
 * lists, and on success calls setupRecyclerView to install the layout manager, spacing and
 * adapter. Nearly all state is static, so the nested task reads it without an activity reference
 * and a second instance overwrites the first's fields.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.shop.ui.ProductInfo;
import app.shop.ui.OptionItem;
import app.shop.ui.OrderInfo;
import app.shop.ui.SearchResultAdapter;
import app.api.task.SearchVideosLoader;
import app.api.task.FetchVideoCountTask;
import app.global.GridSpacingDecoration;
import app.global.EdgeSpacingDecoration;
import app.global.AppConfig;
import app.global.UniformSpacingDecoration;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.global.NamedResource;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ActivitySearchResult extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set true in onPause and onDestroy and cleared in initSearchState; onResume uses it to redraw
     * the rows once after the screen comes back.
     */
    public static boolean needsRefresh = false;
    public static NamedResource slideAnimation;
    public static NamedResource[] slideAnimations;
    public static ImageView scrollTopButton;

    public TextView header;
    public static String keywords;

    public static RecyclerView recyclerView;
    public static RecyclerView.LayoutManager layoutManager;

    public static GridSpacingDecoration videoDecoration;
    public static EdgeSpacingDecoration productDecoration;
    public static UniformSpacingDecoration shopDecoration;

    /**
     * shopDataList keeps every parsed shop, shopList the rows handed to the adapter, which
     * loadMore may end with a "load_more" placeholder row.
     */
    public static List<OptionItem> shopList;
    public static List<OptionItem> shopDataList;

    /**
     * Same split for products: allProducts holds every parsed item, productList the shown rows
     * plus any "load_more" placeholder.
     */
    public static List<ProductInfo> allProducts;
    public static List<ProductInfo> productList;

    public static List<OrderInfo> videoList;
    public static SearchResultAdapter resultAdapter;

    public Handler handler;
    /**
     * totalCount is the server's "num", itemCount the rows parsed from "data", loadedCount the
     * rows copied into the shown list, and scrollPosition the target used by scrollToNextPage.
     */
    public static int loadedCount, totalCount, itemCount, scrollPosition;
    public static SwipeRefreshLayout swipeRefreshLayout;

    public static String searchAction;

    // Use for live & video
    public static String searchLabel;
    public static String[] sortLabels;
    public static String[] filterLabels;

    public static String sortLabel;
    public static String filterLabel;

    public static String latestVodLabel;
    public static String hotVideoLabel;
    public static String favLabel;

    public static String allLabel;
    public static String videoLabel;
    public static String liveLabel;

    /**
     * Video query values are kept as strings; videoPage is parsed and incremented by loadMore, so
     * it must always hold a decimal integer such as "0".
     */
    public static String videoSortIndex, videoFilterIndex, videoCategoryIndex, videoPage, videoKeywords;

    // Use for electronic mall & ishowlive store
    public static String[] sortItems;
    public static String currentSortLabel;

    /**
     * Sent as the "type" form field: "store" for shop searches and "item" for product searches.
     */
    public static String searchType;
    /**
     * Sent as the "action" form field for product searches only; initSearchState starts it at
     * "latest".
     */
    public static String sortAction;

    public static String latestLabel;
    public static String hotLabel;
    public static String lowPriceLabel;
    public static String highPriceLabel;

    // Use for ishow store
    public static String taxPrice, specialPrice;

    /**
     * Last parsed search response, overwritten by every SearchTask run.
     */
    public static JSONObject jsonObject;
    /**
     * The current instance, set in onCreate and cleared in onDestroy; SearchTask compares its
     * captured owner against it before touching any view.
     */
    public static Activity activity;

    /**
     * One shared instance, posted by loadMore one second after each call.
     */
    public static Runnable runnable = new SearchResultRefreshRunnable();

    public LinearLayout backLayout;


    /**
     * Shows the jump-to-top button only past the fifth position and gives it a listener built with
     * that position; for example i = 6 shows it, while i = 5 hides it.
     */
    public static void showScrollTopButton(final int i) {
        if (i > 5) {
            ActivitySearchResult.scrollTopButton.setVisibility(View.VISIBLE);
            ActivitySearchResult.scrollTopButton.setOnClickListener(new ScrollToTopListener(i));
        } else {
            ActivitySearchResult.scrollTopButton.setVisibility(View.GONE);
        }
    }

    public static void setupRecyclerView() {
        // Each branch swaps in a new layout manager and replaces the old spacing decoration, since
        // this runs after every successful SearchTask and an added decoration stays on the view
        // until it is removed.
        if (searchAction.equals("search_videos")) {
            layoutManager = new GridLayoutManager(activity, MainActivity.itemsPerRow);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new SearchResultSpanSizeLookup());
            recyclerView.setLayoutManager(layoutManager);

            //把舊的videoDecoration刪除掉
            if (ActivitySearchResult.videoDecoration != null) {
                recyclerView.removeItemDecoration(ActivitySearchResult.videoDecoration);
            }

            //再重新加上去
            ActivitySearchResult.videoDecoration = new GridSpacingDecoration(MainActivity.itemColumnMargin, -1, 2, 3);
            recyclerView.addItemDecoration(ActivitySearchResult.videoDecoration);

        } else if (searchAction.equals("search_shops")) {
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);

            //把舊的shopDecoration刪除掉
            if (ActivitySearchResult.shopDecoration != null) {
                recyclerView.removeItemDecoration(ActivitySearchResult.shopDecoration);
            }

            //再重新加上去
            ActivitySearchResult.shopDecoration = new UniformSpacingDecoration(MainActivity.sideMargin);
            recyclerView.addItemDecoration(ActivitySearchResult.shopDecoration);
        } else if (searchAction.equals("search_products")) {
            layoutManager = new GridLayoutManager(activity, MainActivity.productColumns);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new SearchResultGridSpanLookup());
            recyclerView.setLayoutManager(layoutManager);

            //把舊的productDecoration刪除掉
            if (ActivitySearchResult.productDecoration != null) {
                recyclerView.removeItemDecoration(ActivitySearchResult.productDecoration);
            }


            //再重新加上去
            ActivitySearchResult.productDecoration = new EdgeSpacingDecoration(MainActivity.productItemWidth, -1, 2, 3);
            recyclerView.addItemDecoration(ActivitySearchResult.productDecoration);

        }

        // A new adapter is made each time from the current static lists, so the lists just rebuilt
        // by SearchTask are the ones displayed.
        resultAdapter = new SearchResultAdapter(activity, videoList, shopList, productList);
        recyclerView.setAdapter(resultAdapter);


        recyclerView.setNestedScrollingEnabled(false);

        // The refresh listener is attached only here, so swipe-to-refresh has no listener until a
        // search has succeeded once.
        swipeRefreshLayout.setOnRefreshListener(new SearchResultRefreshListener());

    }

    /**
     * Moves the target 20 rows further on each call, for example 0 to 20 to 40, and scrolls there;
     * resetSearchParams puts it back to 0.
     */
    public static void scrollToNextPage() {
        scrollPosition += 20;
        recyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Restores the video query defaults that initSearchState sets, taking the keyword from
     * keywords, without reloading labels or starting any request.
     */
    public static void resetSearchParams() {
        videoSortIndex = "0";
        videoFilterIndex = "0";
        videoCategoryIndex = "0";
        videoPage = "0";
        videoKeywords = keywords;

        scrollPosition = 0;
    }

    /**
     * Needs header found and searchAction set first, as onCreate does; a switch on a null String
     * throws NullPointerException, and an action not listed here leaves the header text and
     * searchLabel untouched.
     */
    public final void initSearchState() {
        latestVodLabel = getResources().getString(R.string.latest_vod);
        hotVideoLabel = getResources().getString(R.string.hot_video);
        favLabel = getResources().getString(R.string.fav);

        allLabel = getResources().getString(R.string.all);
        videoLabel = getResources().getString(R.string.video);
        liveLabel = getResources().getString(R.string.live);

        latestLabel = getResources().getString(R.string.latest);
        hotLabel = getResources().getString(R.string.hot);
        lowPriceLabel = getResources().getString(R.string.lowprice);
        highPriceLabel = getResources().getString(R.string.highprice);

        // refresh 會用到
        needsRefresh = false;
        switch (searchAction) {
            case "search_videos":
                videoSortIndex = "0";
                videoFilterIndex = "0";
                videoCategoryIndex = "0";
                videoPage = "0";
                videoKeywords = keywords;

                sortLabels = new String[]{latestVodLabel, hotVideoLabel, favLabel};
                filterLabels = new String[]{allLabel, videoLabel, liveLabel};

                sortLabel = sortLabels[0];
                filterLabel = filterLabels[0];

                header.setText(getResources().getString(R.string.search) + " - " + getResources().getString(R.string.live_video));
                searchLabel = getResources().getString(R.string.live_video);

                // For videos this count task runs in addition to the SearchTask started in
                // onCreate, which sends no form fields for this action and fills no list.
                new FetchVideoCountTask(this).execute();
                break;

            case "search_shops":
                searchType = "store";

                header.setText(getResources().getString(R.string.search) + " - " + getResources().getString(R.string.electronic_mall_ishowlive_store));

                searchLabel = getResources().getString(R.string.electronic_mall_ishowlive_store);
                break;

            case "search_products":
                searchType = "item";
                sortAction = "latest";
                // Label order is latest, hot, low price, high price, and currentSortLabel starts
                // on the first one, matching sortAction "latest".
                sortItems = new String[]{latestLabel, hotLabel, lowPriceLabel, highPriceLabel};
                currentSortLabel = sortItems[0];

                header.setText(getResources().getString(R.string.search) + " - " + getResources().getString(R.string.store_detail_product));
                searchLabel = getResources().getString(R.string.store_detail_product);
                break;


        }
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(PriceFormatter.applyLocale(base));
    }


    public final void findViews() {
        header = (TextView) findViewById(R.id.header);
        backLayout = (LinearLayout) findViewById(R.id.back_pressed);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        scrollTopButton = (ImageView) findViewById(R.id.search_result_top);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh_layout);
        // The refresh spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    public final void setListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pressed:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 預設隱藏鍵盤
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_search_result);
        AppConfig.isAutoPlay = true;
        findViews();
        setListeners();

        // Expects the two extras put by ActivitySearch; when launched without extras, b is null
        // and the next line throws.
        Bundle b = getIntent().getExtras();
        searchAction = b.getString("searchAction");
        keywords = b.getString("keywords");

        // initSearchState must follow the extras since it switches on searchAction, and activity
        // must be set before SearchTask because onPreExecute shows its dialog on that static
        // reference and records it as owner.
        initSearchState();
        slideAnimations = createAnimations();
        slideAnimation = slideAnimations[0];
        activity = this;

        new SearchTask("api_load").execute();
    }

    /**
     * Holds a single entry, and onCreate takes index 0 as the current animation.
     */
    public NamedResource[] createAnimations() {
        return new NamedResource[]{new NamedResource("Slide from right", R.anim.layout_animation_from_right)};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing activity makes any task still running see a different owner in onPostExecute
        // and return without touching the destroyed views.
        needsRefresh = true;
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.isAutoPlay = false;
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.isAutoPlay = true;
        // The flag is cleared before redrawing so the adapter is notified once per return; the
        // null check covers a return before any search has succeeded.
        if (needsRefresh) {
            needsRefresh = false;
            if (ActivitySearchResult.resultAdapter != null) {
                ActivitySearchResult.resultAdapter.notifyDataSetChanged();
            }
        }
        if (ActivityProduct.shouldFinish) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Videos reload through FetchVideoCountTask after syncing videoKeywords; shops and products
     * rerun SearchTask in "api_load" mode, which shows the progress dialog rather than the swipe
     * spinner.
     */
    public void loadData() {

        if (searchAction.equals("search_videos")) {
            videoKeywords = keywords;
            new FetchVideoCountTask(this).execute();
        } else {
            new SearchTask("api_load").execute();
        }
    }

    /**
     * Copies at most loadLimit rows from the full list into the shown list. Example: itemCount 35
     * and loadedCount 20 give count 30 and needsMore true, so rows 20 to 29 are appended,
     * loadedCount becomes 30 and a placeholder row goes at the end; with itemCount 25, count stays
     * 25 and no placeholder is added.
     */
    public void loadMore() {
        int count = itemCount;
        boolean needsMore = false;
        int loadLimit = 10;

        if (count > loadedCount + loadLimit) {
            count = loadedCount + loadLimit;
            needsMore = true;
        }

        if (searchAction.equals("search_videos")) {
            // videoPage goes from "0" to "1" and so on, and SearchVideosLoader is started with the
            // static activity.
            videoPage = String.valueOf(Integer.parseInt(videoPage) + 1);

            new SearchVideosLoader(activity).execute();

        } else if (searchAction.equals("search_shops")) {

            //將Load圖示的那一行移除
            if (loadedCount < itemCount) {
                // Relies on the last row being the placeholder whenever loadedCount is below
                // itemCount, since the placeholder is only added while rows remain.
                shopList.remove(shopList.size() - 1);
            }

            for (int i = loadedCount; i < count; i++) {
                loadedCount++;

                shopList.add(shopDataList.get(i));
            }

            //還有更多時，再把裝載圖示的那一行加回來
            if (needsMore) {
                shopList.add(new OptionItem("null", "null", "null", "load_more"));
            }

        } else if (searchAction.equals("search_products")) {

            //將Load圖示的那一行移除
            if (loadedCount < itemCount) {
                productList.remove(productList.size() - 1);
            }

            for (int i = loadedCount; i < count; i++) {
                loadedCount++;

                productList.add(allProducts.get(i));
            }

            //還有更多時，再把裝載圖示的那一行加回來
            if (needsMore) {
                productList.add(new ProductInfo("load_more", "null", "null", "null", "null", "null"));
            }
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        handler = new Handler();

        handler.postDelayed(runnable, 1000);
    }

    /**
     * Loads shop or product results in the background, then on the main thread closes its progress
     * UI and builds the list when the response status is true; mode "swipe_refresh" uses the swipe
     * spinner instead of a progress dialog.
     */
    public static class SearchTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public String responseText;
        public boolean status;
        public String mode;
        /**
         * The activity current when the task started, compared in onPostExecute to drop results
         * for a closed or replaced screen.
         */
        private Activity owner;

        public SearchTask(String mode) {
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {
            owner = activity;
            if (!mode.equals("swipe_refresh")) {
                progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
            }
        }

        @Override
        public Void doInBackground(Void... args) {
            // Each run starts as failed, so any exception below leaves status false and
            // onPostExecute skips setupRecyclerView.
            responseText = null;
            status = false;

            ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
            NameValuePair pair;

            // Shops send search and type; products also send action for the sort order; any other
            // action sends an empty form.
            if (searchAction.equals("search_shops")) {
                pair = new BasicNameValuePair("search", keywords);
                pairs.add(pair);

                pair = new BasicNameValuePair("type", searchType);
                pairs.add(pair);
            } else if (searchAction.equals("search_products")) {
                pair = new BasicNameValuePair("search", keywords);
                pairs.add(pair);

                pair = new BasicNameValuePair("type", searchType);
                pairs.add(pair);

                pair = new BasicNameValuePair("action", sortAction);
                pairs.add(pair);
            }

            final HttpClient client = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by the api_app_search string resource,
                // read through the static activity.
                final String API = AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_search);
                final HttpPost post = new HttpPost(API);

                // Form values are URL-encoded as UTF-8 and the reply body is read as UTF-8 text.
                post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

                final HttpResponse response = client.execute(post);
                final HttpEntity entity = response.getEntity();
                responseText = EntityUtils.toString(entity, HTTP.UTF_8);

                String TAG = "Search";
                AppLog.logError(TAG, responseText);

                jsonObject = new JSONObject(responseText);
                // status is stored before any row is parsed, so a parse failure later in this
                // block still leaves it true.
                status = jsonObject.getBoolean("status");

                if (jsonObject.getBoolean("status")) {
                    ActivitySearchResult.totalCount = jsonObject.getInt("num"); // total item count
                    loadedCount = 0; // reset

                    if (searchAction.equals("search_shops")) {
                        ActivitySearchResult.shopList = new ArrayList<OptionItem>();
                        ActivitySearchResult.shopDataList = new ArrayList<OptionItem>();
                        itemCount = jsonObject.getJSONArray("data").length();

                        for (int i = 0; i < itemCount; i++) {
                            // A shop row with a missing field is skipped and the rest still load,
                            // and itemCount is then set to the rows actually loaded.
                            try {
                                JSONObject joo = jsonObject.getJSONArray("data").getJSONObject(i);
                                String one = joo.getString("store_name");
                                String two = joo.getString("store_desc");
                                String three = joo.getString("store_thumb_img");
                                String four = joo.getString("user_username");
                                OptionItem item = new OptionItem(one, two, three, four);
                                shopDataList.add(item);
                                shopList.add(item);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        itemCount = shopDataList.size();
                        // With loadedCount equal to itemCount every parsed shop is already shown,
                        // so loadMore adds no rows and no placeholder for this result.
                        loadedCount = itemCount;
                    }
                    else if (searchAction.equals("search_products")) {
                        ActivitySearchResult.productList = new ArrayList<ProductInfo>();
                        ActivitySearchResult.allProducts = new ArrayList<ProductInfo>();
                        itemCount = jsonObject.getJSONArray("data").length();
                        // Unlike shops, a product row missing a field throws to the outer catch,
                        // which ends the loop; since status is already true, the rows parsed so
                        // far are still displayed.
                        for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                            JSONObject items = jsonObject.getJSONArray("data").getJSONObject(i);

                            // These statics are overwritten on every row, so after the loop they
                            // hold the last product's prices.
                            taxPrice = items.getString("item_taxprice");
                            specialPrice = items.getString("item_special_price");
                            // Html.fromHtml turns markup and entities in the title into plain text
                            // before it is stored.
                            ProductInfo product = new ProductInfo(items.getString("item_id"),
                                    items.getString("image_1"), Html.fromHtml(items.getString("item_title")).toString(),
                                    items.getString("store_name"), items.getString("item_taxprice"),
                                    items.getString("item_special_price"));
                            allProducts.add(product);
                            productList.add(product);
                            // loadedCount ends equal to the number of products added, which
                            // matches itemCount when every row parses.
                            loadedCount++;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Shuts the client's connections down whether the request succeeded, failed or
                // threw.
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void args) {
            super.onPostExecute(args);
            // A task whose screen was destroyed or replaced returns here without touching views or
            // its dialog.
            if (owner != activity) {
                return;
            }

            if (mode.equals("swipe_refresh")) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                progressDialog.dismiss();
            }
            // On failure nothing is rebuilt, so the list keeps whatever it showed before.
            if (status) {
                setupRecyclerView();
            }
        }
    }
}
