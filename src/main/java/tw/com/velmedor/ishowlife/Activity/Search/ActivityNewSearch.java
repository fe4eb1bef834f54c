/*
 * Runs a keyword search screen that asks the server for shops, products or videos and shows the
 * results in one RecyclerView with tabs carrying result counts. Pressing the search button copies
 * the input into the static keywords and clicks the shop tab, which calls startSearch. startSearch
 * starts SearchAllTask for the tab counts and either SearchTask (shops, products) or VideoListTask
 * (videos). Those tasks fill the static lists off the UI thread, then call setupResultList to
 * build a fresh NewSearchAdapter. Most state is static and shared between the activity, its tasks
 * and static helpers, and the static activity field tells a finished task whether its screen is
 * still current.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.ProductInfo;
import app.shop.ui.OptionItem;
import app.shop.ui.OrderInfo;
import app.shop.ui.NewSearchAdapter;
import app.api.task.SearchVideosLoader;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

/**
 * One screen instance is meant to be live at a time: onCreate stores it in the static activity,
 * onDestroy clears it, and the tasks compare against it before touching views.
 */
public class ActivityNewSearch extends AppCompatActivity implements View.OnClickListener {
    public final String TAG = ActivityNewSearch.class.getSimpleName();
    /**
     * The raw text taken from the input box. Every tab click returns early while it is empty, so
     * no tab can search before a keyword has been entered.
     */
    public String keyword = "";
    public ImageView startSearchButton;
    public EditText searchInput;
    /**
     * Static so the tasks' onPostExecute can hide it while a result is processed and show it again
     * afterwards.
     */
    public static ViewGroup tabBar;
    public ViewGroup videoLayout;
    public ViewGroup productLayout;
    public TextView videoTabText;
    public TextView shopTabText;
    public TextView productTabText;
    public TextView videoAllButton;
    public TextView videoHotButton;
    public TextView videoLikedButton;
    public TextView latestProductButton;
    public TextView hotProductButton;
    public TextView lowProductButton;
    public TextView highProductButton;
    public TextView searchTypeLabel;
    public LinearLayout backPressedLayout;
    public static Activity activity;
    public static int totalCount;
    /**
     * Picks the branch in startSearch, reloadResults, SearchTask, setupResultList and
     * loadMoreResults. It holds one of "search_videos", "search_shops" or "search_products".
     */
    public static String searchType;
    public String[] searchTypes;
    public String[] searchTypeLabels;
    public static String[] videoSortLabels;
    public static String[] videoFilterLabels;
    public static String[] productSortLabels;
    public static String apiType;
    public static String apiAction;
    public String lastSearchType;
    /**
     * Resource id of the tab that is currently selected, or 0 when none is. Tab clicks compare
     * against it so that clicking the active tab again does not run the search a second time.
     */
    public int selectedTypeId = 0;
    public static String selectedVideoSort;
    public static String selectedVideoFilter;
    public static String selectedProductSort;
    public String[] hotKeywords;
    public static String pageTitle;
    // result counts shown on the tabs
    public int  shopCount     = 0,productCount  = 0,videoPageCount = 0;
    /**
     * Localized labels that startSearch loads from resources on each search. They feed the sort
     * and filter label arrays.
     */
    public static String  latestVodLabel,hotVideoLabel,favLabel,allLabel,videoLabel,liveLabel,latestLabel,hotLabel;
    public static String  lowPriceLabel ,highPriceLabel;


    /**
     * Setup order matters: bindViews must run before bindListeners and initLabels, because those
     * and resetCounts use the views it finds. Clearing the static adapter keeps onResume from
     * notifying an adapter left over from an earlier instance.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The soft-input mode is set both before and after setContentView, so the keyboard stays
        // hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_newsearch);
        AppConfig.inForeground = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindViews();
        bindListeners();
        initLabels();
        activity    = this;
        adapter     = null;
    }


    /**
     * Clears the static activity so that tasks still running will see the mismatch in
     * onPostExecute and skip their UI work. needRefresh is set again here for any instance created
     * later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        needRefresh = true;
        activity = null;
    }

    /**
     * Marks the list for a redraw. The next onResume then calls notifyDataSetChanged once and
     * clears the flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        needRefresh = true;
    }
    /**
     * Clears the launcher badge count on every return to this screen. It also finishes this screen
     * when ActivityProduct has raised its static shouldFinish flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;

        if (needRefresh) {
            needRefresh = false;

            // adapter is null until the first search completes, because onCreate nulls it and only
            // setupResultList creates it.
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }

        if (ActivityProduct.shouldFinish) {
            finish();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Returning from another screen also keeps the keyboard hidden, not only the first launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Looks up every view once and caches it in a field. It then writes "(0)" counts on all three
     * tabs, first directly and again through resetCounts.
     */
    public final void bindViews() {
        searchInput         = (EditText) findViewById(R.id.search);
        startSearchButton   = (ImageView) findViewById(R.id.start_search);
        searchTypeLabel     = (TextView) findViewById(R.id.txv_search_type);
        tabBar              = (ViewGroup) findViewById(R.id.tabbar);
        videoLayout         = (ViewGroup) findViewById(R.id.layout_video);
        productLayout       = (ViewGroup) findViewById(R.id.layout_product);
        videoTabText        = (TextView) findViewById(R.id.search_type_video);
        // The video tab starts hidden, so at first only the shop and product tabs can be clicked.
        videoTabText.setVisibility(View.GONE);
        shopTabText         = (TextView) findViewById(R.id.search_type_shop);
        productTabText      = (TextView) findViewById(R.id.search_type_product);
        videoTabText.setText(getString(R.string.video)+"(0)");
        shopTabText.setText(getString(R.string.search_type_shop)+"(0)");
        productTabText.setText(getString(R.string.search_type_product)+"(0)");
        videoAllButton      = (TextView) findViewById(R.id.video_all);
        videoHotButton      = (TextView) findViewById(R.id.video_hot);
        videoLikedButton    = (TextView) findViewById(R.id.video_liked);
        latestProductButton = (TextView) findViewById(R.id.latest_product);
        hotProductButton    = (TextView) findViewById(R.id.hot_product);
        lowProductButton    = (TextView) findViewById(R.id.low_product);
        highProductButton   = (TextView) findViewById(R.id.high_product);
        backPressedLayout   = (LinearLayout) findViewById(R.id.back_pressed);
        recyclerView        = (RecyclerView) findViewById(R.id.recyclerview);
        // The top button is looked up by an id from com.facebook.R as the code stands.
        // hideTopButton depends on this lookup.
        topButton =(ImageView) findViewById(com.facebook.R.id.top);
        resetCounts();
    }

    /**
     * Routes every clickable view to onClick on this activity, which tells them apart by view id.
     */
    public final void bindListeners() {
        startSearchButton.setOnClickListener(this);
        backPressedLayout.setOnClickListener(this);
        videoTabText.setOnClickListener(this);
        shopTabText.setOnClickListener(this);
        productTabText.setOnClickListener(this);
        videoAllButton.setOnClickListener(this);
        videoHotButton.setOnClickListener(this);
        videoLikedButton.setOnClickListener(this);
        latestProductButton.setOnClickListener(this);
        hotProductButton.setOnClickListener(this);
        lowProductButton.setOnClickListener(this);
        highProductButton.setOnClickListener(this);
    }

    /**
     * searchTypes holds four keys, while searchTypeLabels holds three labels. lastSearchType
     * starts at "search_videos" until a tab click overwrites it.
     */
    public final void initLabels() {
        keyword         = "";
        lastSearchType  = "search_videos";
        hotKeywords     = new String[]{"聖誕節禮物","排隊美食","交換禮物","底妝刷具","眉筆評測","拉拉熊貼紙","果乾","熱門","熱門","咖啡","日本抹茶","護唇膏","小禮服"};
        searchTypeLabels= new String[]{getResources().getString(R.string.live_and_video),
                                       getResources().getString(R.string.electronic_mall_ishowlive_store),
                                       getResources().getString(R.string.store_detail_product)};
        searchTypes     = new String[]{"search_videos","search_shops","search_products","search_stars"};
    }

    /**
     * Sets the three tab counts to zero and redraws the tab labels. A new keyword therefore never
     * shows counts from the previous search.
     */
    public final void resetCounts() {
        productCount    = 0;
        shopCount       = 0;
        videoPageCount   = 0;
        updateTabCounts();
    }

    /**
     * Each tab reads as its label followed by the count in parentheses. For example, shopCount 7
     * gives the shop string followed by "(7)".
     */
    public final void updateTabCounts(){
        videoTabText.setText(getString(R.string.video)+"("+videoPageCount+")");
        shopTabText.setText(getString(R.string.search_type_shop)+"("+shopCount+")");
        productTabText.setText(getString(R.string.search_type_product)+"("+productCount+")");
    }

    @Override
    public void attachBaseContext(Context localeBaseContext) {
        super.attachBaseContext(PriceFormatter.wrapContext(localeBaseContext));
    }

    /**
     * Resets all three tab texts and underline views, then highlights the chosen tab text and
     * shows its indicator view given by layoutId. Both the video and the product layout are then
     * hidden, whatever tab is chosen.
     */
    public void selectTab(int typeId,int layoutId) {
        videoTabText.setTextColor(getResources().getColor(R.color.textColor));
        shopTabText.setTextColor(getResources().getColor(R.color.textColor));
        productTabText.setTextColor(getResources().getColor(R.color.textColor));
        findViewById(R.id.view_type_video).setVisibility(View.INVISIBLE);
        findViewById(R.id.view_type_shop).setVisibility(View.INVISIBLE);
        findViewById(R.id.view_type_product).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(typeId)).setTextColor(getResources().getColor(R.color.chat_message_self_background));
        findViewById(layoutId).setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
    }

    /**
     * Only restyles the seven sort and filter buttons: the one whose id matches gets white text on
     * round_orange, and the others get black text on round_lightgray. An id that is none of the
     * seven greys them all.
     */
    public void highlightFilter(int id) {
        if(id == R.id.video_all){
            videoAllButton.setTextColor(getResources().getColor(R.color.white_text));
            videoAllButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            videoAllButton.setTextColor(getResources().getColor(R.color.black_text));
            videoAllButton.setBackgroundResource(R.drawable.round_lightgray);
        }

        if(id == R.id.video_hot){
            videoHotButton.setTextColor(getResources().getColor(R.color.white_text));
            videoHotButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            videoHotButton.setTextColor(getResources().getColor(R.color.black_text));
            videoHotButton.setBackgroundResource(R.drawable.round_lightgray);
        }

        if(id == R.id.video_liked){
            videoLikedButton.setTextColor(getResources().getColor(R.color.white_text));
            videoLikedButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            videoLikedButton.setTextColor(getResources().getColor(R.color.black_text));
            videoLikedButton.setBackgroundResource(R.drawable.round_lightgray);
        }

        if(id == R.id.latest_product){
            latestProductButton.setTextColor(getResources().getColor(R.color.white_text));
            latestProductButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            latestProductButton.setTextColor(getResources().getColor(R.color.black_text));
            latestProductButton.setBackgroundResource(R.drawable.round_lightgray);
        }

        if(id == R.id.hot_product){
            hotProductButton.setTextColor(getResources().getColor(R.color.white_text));
            hotProductButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            hotProductButton.setTextColor(getResources().getColor(R.color.black_text));
            hotProductButton.setBackgroundResource(R.drawable.round_lightgray);
        }

        if(id == R.id.low_product){
            lowProductButton.setTextColor(getResources().getColor(R.color.white_text));
            lowProductButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            lowProductButton.setTextColor(getResources().getColor(R.color.black_text));
            lowProductButton.setBackgroundResource(R.drawable.round_lightgray);
        }

        if(id == R.id.high_product){
            highProductButton.setTextColor(getResources().getColor(R.color.white_text));
            highProductButton.setBackgroundResource(R.drawable.round_orange);
        } else {
            highProductButton.setTextColor(getResources().getColor(R.color.black_text));
            highProductButton.setBackgroundResource(R.drawable.round_lightgray);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_pressed:
                 this.onBackPressed();
                break;
            case R.id.start_search:
                keyword = searchInput.getText().toString();
                // An empty input shows a short toast and leaves all state as it was.
                if (keyword.isEmpty()) {
                    Toast.makeText(this,"請輸入關鍵字",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The counts are cleared before the tasks run, so the old counts disappear at
                // once. The keyword is copied into the static keywords, which is what every task
                // sends to the server.
                resetCounts();
                PriceFormatter.hideKeyboard(this);
                keywords     =  keyword;
                // Setting selectedTypeId to 0 is what lets the performClick below pass the shop
                // tab's guard even when the shop tab was already selected. A new keyword therefore
                // always searches again.
                selectedTypeId = 0;
                searchType     = "search_shops";
                // Simulates a tap on the shop tab, so every new search opens on shops through the
                // same path as a user click.
                shopTabText.performClick();
                break;
            case R.id.search_type_video:
                // Ignores the click until a keyword exists or while this tab is already active. It
                // then highlights the tab, records it and searches with the video type.
                if (keyword.isEmpty() || this.selectedTypeId==R.id.search_type_video) return;
                selectTab(R.id.search_type_video,R.id.view_type_video);
                this.selectedTypeId = view.getId();
                searchType = "search_videos";
                lastSearchType = searchType;
                startSearch();
                break;
            case R.id.search_type_shop:
                if (keyword.isEmpty() || this.selectedTypeId==R.id.search_type_shop) return;
                selectTab(R.id.search_type_shop,R.id.view_type_shop);
                this.selectedTypeId = view.getId();
                searchType = "search_shops";
                lastSearchType = searchType;
                startSearch();
                break;
            case R.id.search_type_product:
                if (keyword.isEmpty() ||this.selectedTypeId==R.id.search_type_product) return;
                selectTab(R.id.search_type_product,R.id.view_type_product);
                this.selectedTypeId = view.getId();
                searchType = "search_products";
                lastSearchType = searchType;
                startSearch();
                break;

            case R.id.video_all:
            case R.id.video_hot:
            case R.id.video_liked:
            case R.id.latest_product:
            case R.id.hot_product:
            case R.id.low_product:
            case R.id.high_product:
                highlightFilter(view.getId());
                break;
        }
    }

    /**
     * Reloads the localized labels, then always starts SearchAllTask for the tab counts next to
     * the type-specific task. Both tasks run at the same time and both write shopCount or
     * productCount. The tab label therefore shows whichever value was written before its
     * onPostExecute refreshed it.
     */
    public final void startSearch() {
        latestVodLabel   = getResources().getString(R.string.latest_vod);
        hotVideoLabel    = getResources().getString(R.string.hot_video);
        favLabel         = getResources().getString(R.string.fav);
        allLabel         = getResources().getString(R.string.all);
        videoLabel       = getResources().getString(R.string.video);
        liveLabel        = getResources().getString(R.string.live);
        latestLabel      = getResources().getString(R.string.latest);
        hotLabel         = getResources().getString(R.string.hot);
        lowPriceLabel    = getResources().getString(R.string.lowprice);
        highPriceLabel   = getResources().getString(R.string.highprice);
        needRefresh      = false;
        // The static activity is passed here; it is this instance, which onCreate stored.
        new SearchAllTask(activity).execute();
        switch (this.searchType) {
            // A video search always starts from page "0", with fixed values "0", "1", "0" for
            // vidPlugin, orderBy and type. The first sort and filter labels are selected.
            case "search_videos":
                videoPluginParam = "0";
                orderByParam     = "1";
                videoTypeParam   = "0";
                pageParam        = "0";
                videoKeyword     = keywords;
                videoSortLabels         = new String[] {latestVodLabel, hotVideoLabel,favLabel};
                videoFilterLabels       = new String[] {allLabel, videoLabel, liveLabel};
                selectedVideoSort       = videoSortLabels[0];
                selectedVideoFilter     = videoFilterLabels[0];
                pageTitle =getResources().getString(R.string.live_video);
                new VideoListTask(activity).execute();
                break;
            case "search_shops":
                apiType     = "store";
                pageTitle   = getResources().getString(R.string.electronic_mall_ishowlive_store);
                new SearchTask("api_load").execute();
                break;
            // A product search always starts with action "latest" and with the first sort label,
            // latestLabel, selected.
            case "search_products":
                apiType     = "item";
                apiAction   = "latest";
                productSortLabels = new String[] {latestLabel, hotLabel,lowPriceLabel,highPriceLabel};
                selectedProductSort = productSortLabels[0];
                pageTitle = getResources().getString(R.string.store_detail_product);
                new SearchTask("api_load").execute();
                break;
        }
    }

    /**
     * Runs the current search type again with the parameters already stored, so a video reload
     * keeps the current pageParam instead of resetting it.
     */
    public void reloadResults() {
        if (searchType.equals("search_videos")) {
            videoKeyword = keywords;
            new VideoListTask(activity).execute();
        } else {
            new SearchTask("api_load").execute();
        }
    }

    /**
     * Asks the search-all endpoint for the number of matching shops and products for the keywords.
     * It only updates the tab counts, never the lists.
     */
    public class SearchAllTask extends AsyncTask<String, Void, String> {
        public JSONObject  jsonObject;
        public Activity activity;
        public SearchAllTask(Activity activity) {
            this.activity = activity;
        }
        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient       = new DefaultHttpClient();
            try {
                HttpPost   post             = new HttpPost(AppConfig.LOCAL + activity.getString(R.string.api_app_searchAll));
                List<NameValuePair> params2 = new ArrayList();
                params2.add(new BasicNameValuePair("keyword", keywords));
                post.setEntity(new UrlEncodedFormEntity(params2, "UTF-8"));
                String  message = EntityUtils.toString(httpClient.execute(post).getEntity(), "UTF-8");
                AppLog.debug("SearchAllApi", message);
                jsonObject = new JSONObject(message);
                // The status is compared as the string "true", so a reply whose status is false or
                // anything else leaves both counts as they were. Any parse or network exception is
                // printed, and the counts also stay unchanged.
                if (jsonObject.getString("status").equals("true")) {
                    shopCount        = jsonObject.getInt("storeLength");
                    productCount     = jsonObject.getInt("itemLength");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The client is shut down in finally, so its connections are released whether or
                // not the request or parsing threw.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            refreshCounts(ActivityNewSearch.this);
        }
    }

    /**
     * A static route to updateTabCounts on the given activity instance.
     */
    public static void refreshCounts(ActivityNewSearch activity) {
        activity.updateTabCounts();
    }

    /**
     * Moves the list forward by 20 rows from the last position used. Starting from 0, successive
     * calls scroll to positions 20, 40, 60 and so on.
     */
    public static void loadMore() {scrollPosition += 20;recyclerView.scrollToPosition(scrollPosition);}

    /**
     * Loads shop or product results from the search endpoint into the static lists, then rebuilds
     * the list on the UI thread. trigger names the caller. Only "swipe_refresh" changes the
     * behaviour, by suppressing the progress dialog.
     */
    public class SearchTask extends AsyncTask<Void, Void,Void> {
        public ProgressDialog  progressDialog;
        public String          trigger;
        public String          responseBody;
        public boolean         status;
        public String          message;
        public SearchTask(String trigger) { this.trigger     = trigger;}
        @Override
        public void onPreExecute() {
            if (!trigger.equals("swipe_refresh")) {
                progressDialog =  ProgressDialog.show(activity,
                        null,
                        activity.getResources().getString(R.string.loading_text),
                        true);
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A screen left while searching has cleared or replaced the static activity.
            if (ActivityNewSearch.activity != ActivityNewSearch.this) return;
            // Clears the loading dialog. The tab bar is then kept hidden unless the reply was
            // successful.
            progressDialog.dismiss();
            tabBar.setVisibility(View.GONE);
            if (status) {
                // On success the list is rebuilt and the active tab's count is replaced with the
                // number of items parsed, which doInBackground stored in shopCount or
                // productCount.
                setupResultList();
                tabBar.setVisibility(View.VISIBLE);
                if(searchType.equals("search_shops")) {
                    shopTabText.setText(getString(R.string.search_type_shop)+"("+shopCount+")");
                } else {
                    productTabText.setText(getString(R.string.search_type_product) + "(" + productCount + ")");
                }
            } else {
                // On failure the server's message is shown. It stays null when the reply had no
                // message field or the request threw before one was read.
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Both results are reset first, so a thrown exception leaves status false and
            // onPostExecute takes the failure path.
            responseBody = null;
            status = false;
            List<NameValuePair> parameters = new ArrayList<>();
            if (searchType.equals("search_shops")) {
                parameters.add(new BasicNameValuePair("search", keywords));
                parameters.add(new BasicNameValuePair("type", apiType));
            } else if (searchType.equals("search_products")) {
                parameters.add(new BasicNameValuePair("search", keywords));
                parameters.add(new BasicNameValuePair("type", apiType));
                parameters.add(new BasicNameValuePair("action", apiAction));
            }

            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost   post   = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_search));
                post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
                responseBody      = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
                AppLog.debug("Search", responseBody);
                // The parsed reply goes into the outer class's static jsonObject, since this task
                // declares no field of its own with that name.
                jsonObject   = new JSONObject(responseBody);
                status       = jsonObject.getBoolean("status");
                if(jsonObject.has("message")){message =jsonObject.getString("message");}
                if(jsonObject.getBoolean("status")) {
                    // totalCount comes from the server's "num", while resultCount below is the
                    // number of entries actually in "data". loadedCount goes back to 0 for the
                    // paging done in loadMoreResults.
                    totalCount = jsonObject.getInt("num");
                    loadedCount = 0;
                    if(searchType.equals("search_shops")) {
                        shopList        = new ArrayList<>();
                        allShops        = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("data");
                        resultCount     = (array != null) ? array.length() : 0;
                        for (int i = 0; i < resultCount; i++) {
                            // Each shop is parsed inside its own try. A shop missing one of the
                            // four fields is skipped and the loop goes on with the next one.
                            try {
                                JSONObject result       = jsonObject.getJSONArray("data").getJSONObject(i);
                                String store_name       = result.getString("store_name");
                                String store_desc       = result.getString("store_desc");
                                String store_thumb_img  = result.getString("store_thumb_img");
                                String store_username   = result.getString("user_username");
                                OptionItem shop = new OptionItem(store_name, store_desc, store_thumb_img, store_username);
                                allShops.add(shop);
                                shopList.add(shop);
                            } catch (JSONException jsonExc) {
                                jsonExc.printStackTrace();
                            }
                        }
                        // The tab count is the array length, including shops that failed to parse.
                        // For example, 5 entries with one bad entry still give 5.
                        shopCount = resultCount;
                    } else if(searchType.equals("search_products")) {
                        productList     = new ArrayList<>();
                        allProducts     = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("data");
                        resultCount     = (array != null) ? array.length() : 0;
                        for (int i = 0; i < resultCount; i++) {
                            // Products have no per-item try, so one bad entry throws to the outer
                            // catch. The lists keep the items added before it, and productCount is
                            // not updated.
                            JSONObject result   = jsonObject.getJSONArray("data").getJSONObject(i);
                            // The two prices go into static fields that are overwritten for each
                            // item. After the loop they hold the last product's values.
                            taxPrice            = result.getString("item_taxprice");
                            specialPrice        = result.getString("item_special_price");
                            String itemId       = result.getString("item_id");
                            String imageUrl     = result.getString("image_1");
                            // The title is passed through Html.fromHtml and toString, so markup
                            // and entities in item_title become plain text.
                            String itemTitle    = Html.fromHtml(result.getString("item_title")).toString();
                            String storeName    = result.getString("store_name");
                            ProductInfo   productInfo =new ProductInfo(itemId,imageUrl,itemTitle,storeName,taxPrice,specialPrice);
                            allProducts.add(productInfo);
                            productList.add(productInfo);
                        }
                        productCount = resultCount;
                    }
                }
            } catch (Exception e) { e.printStackTrace();}
            finally { client.getConnectionManager().shutdown(); }
            return null;
        }
    }

    /**
     * Picks the layout manager for the current searchType and builds a new adapter over all three
     * static lists. Videos use a grid of MainActivity.itemsPerRow columns, shops a single-column
     * list, and products a grid of MainActivity.productColumns columns. Any other type keeps the
     * previous manager.
     */
    public static void setupResultList() {
        if (searchType.equals("search_videos")) {
            layoutManager = new GridLayoutManager(activity, MainActivity.itemsPerRow);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new NewSearchSpanSizeLookup());
            recyclerView.setLayoutManager(layoutManager);
        } else if (searchType.equals("search_shops")) {
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
        } else if (searchType.equals("search_products")) {
            layoutManager = new GridLayoutManager(activity, MainActivity.productColumns);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new NewSearchGridSpanLookup());
            recyclerView.setLayoutManager(layoutManager);
        }

        // Each missing list is replaced by an empty one, so the adapter never receives null even
        // for types that have not been searched yet.
        if (videoList == null)  videoList   = new ArrayList<>();
        if (shopList == null)   shopList    = new ArrayList<>();
        if (productList == null)productList = new ArrayList<>();

        // A new adapter is built on every call, and it is also stored in the static field that
        // onResume notifies.
        adapter = new NewSearchAdapter(activity,videoList,shopList,productList);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(  false );
    }

    /**
     * Loads one page of videos matching videoKeyword into videoList. When a page is full it
     * appends a load-more footer. When the run ends it shows the count on the video tab and
     * rebuilds the list.
     */
    public class VideoListTask extends AsyncTask<String, Void, String> {
        public ProgressDialog  progressDialog;
        public JSONObject      jsonObject;
        public Activity        activity;
        public boolean                     swipeEnabled = false;
        public SwipeRefreshLayout          refreshLayout;
        public RecyclerView                videoRecycler;
        public NamedResource               scrollListener;
        public Exception                   error;

        public VideoListTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient   = new DefaultHttpClient();
            try {
                // Video search uses AppConfig.baseUrl rather than AppConfig.LOCAL.
                HttpPost   post         = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_search_videos));
                // The 2 is only the initial capacity; the list grows to hold all five form fields.
                List<NameValuePair>  pairs = new ArrayList(2);
                pairs.add(new BasicNameValuePair("vidPlugin",videoPluginParam));
                pairs.add(new BasicNameValuePair("orderBy",orderByParam));
                pairs.add(new BasicNameValuePair("type",videoTypeParam));
                pairs.add(new BasicNameValuePair("page",pageParam));
                pairs.add(new BasicNameValuePair("vidTitle",videoKeyword));
                post.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
                String message      = EntityUtils.toString(httpClient.execute(post).getEntity(),"UTF-8");
                AppLog.debug("StoreVideosApi",message);
                jsonObject = new JSONObject(message);
                // The list is replaced, not appended to, so each run drops earlier results. If
                // anything below throws, the caught exception leaves the list empty and
                // totalCount at 0.
                videoList  = new ArrayList<>();
                // The array is looked up again for every field below. Each lookup reads the same
                // parsed object, so the values all come from entry i.
                int length = jsonObject.getJSONArray("storeVideoLists").length();
                for (int i = 0; i < length; i++) {
                    String vidId          = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_id");
                    String vidTitle       = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_title");
                    String vidUserId      = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_user_id");
                    String vidThumb       = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_thumbnail");
                    String vidStatus      = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_status");
                    String vidViews       = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_views");
                    String vidPlugin      = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_plugin");
                    String vidLoc         = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_location");
                    String vidDesc        = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_desc");
                    String vidRelease     = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_release");
                    String vidTotalLength = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_total_length");
                    String vidFavs        = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_favs");
                    String vidStartTime   =  jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_starttime");
                    String userName       = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("user_username");
                    String storeName      = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("store_name");
                    String storeImg       = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("store_thumb_img");
                    String storeId        = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("store_id");
                    OrderInfo   orderInfo;
                    orderInfo = new OrderInfo(vidId,
                                                vidTitle,
                                                vidUserId,
                                                vidThumb,
                                                vidStatus,
                                                vidViews,
                                                vidPlugin,
                                                vidLoc,
                                                vidDesc,
                                                vidRelease,
                                                vidTotalLength,
                                                vidFavs,
                                                vidStartTime,
                                                userName,
                                                storeName,
                                                storeImg,
                                                storeId
                                            );
                    videoList.add(orderInfo);
                }
                // A page of exactly 20 videos is treated as possibly having more, so a "load_more"
                // sentinel is appended. Fewer than 20 means the last page and no footer.
                if(length==20) {addFooter(1);}
                // length is read before the footer is added. The count therefore covers only the
                // real videos of this page: a full page gives 20, not 21.
                totalCount        = length;
                videoPageCount    = totalCount;
            } catch (Exception e) { e.printStackTrace(); error = e; videoList = new ArrayList<>(); totalCount = 0;}
            finally { httpClient.getConnectionManager().shutdown(); }
            return null;
        }

        // 加入特別的資料來告訴 RecyclerView 這一筆資料要顯示特別的 Layout
        // 1: load more, 0: empty
        public final void addFooter(int item) {
            switch (item) {
                case 1:
                    videoList.add(
                       new OrderInfo("load_more",
                                       "0",
                                       "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        "0")
                                    );
                    break;

                case 0:
                    videoList.add(
                            new OrderInfo("is_empty",
                            "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0",
                                    "0")
                    );
                    break;
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog =  ProgressDialog.show(activity,
                    null,
                    activity.getResources().getString(R.string.loading_text),
                    true);
        }

        @Override
        public void onPostExecute(String s) {
            // Skips all UI work once this instance is no longer the static activity. That happens
            // after onDestroy or when a newer instance has replaced it.
            if (ActivityNewSearch.activity != ActivityNewSearch.this) return;
            progressDialog.dismiss();
            // An error still lets the rest run, so the tab shows 0 and the list is rebuilt from
            // the empty videoList that the catch left.
            if (error != null) {
                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            }
            tabBar.setVisibility(View.VISIBLE);
            videoTabText.setText(getString(R.string.video)+"("+totalCount+")");
            setupResultList();
            // Only runs when a caller has set swipeEnabled and refreshLayout, which nothing in
            // this file does. It then runs the layout animation on videoRecycler and stops the
            // refresh spinner.
            if (swipeEnabled && refreshLayout != null) {
                PriceFormatter.setLayoutAnimation(  videoRecycler,
                                        scrollListener
                                     );
                refreshLayout.setRefreshing( false );
            }
        }
    }
    /**
     * Pages through the lists already loaded, 10 items at a time. For example, resultCount 25 and
     * loadedCount 10 give 25 > 20, so limit is 20, items 10 to 19 are appended and a footer
     * follows. The next call gives 25 > 30 false, so limit is 25, items 20 to 24 are appended and
     * no footer is added.
     */
    public void loadMoreResults() {
        boolean hasMoreResult;
        int limit;
        if (resultCount > (loadedCount+10)) {
            hasMoreResult = true;
            limit = (loadedCount+10);
        } else {
            hasMoreResult = false;
            limit = resultCount;
        }

        if (searchType.equals("search_videos")) {
            // Videos are paged on the server instead: pageParam goes up by one, for example "0" to
            // "1", and SearchVideosLoader fetches that page.
            pageParam   = String.valueOf(Integer.parseInt(pageParam)+1);
            new SearchVideosLoader(activity).execute();

        } else  if (searchType.equals("search_shops")) {
            // The last element is dropped before appending, on the expectation that it is the
            // load-more sentinel added by the previous call.
            shopList.remove(shopList.size() - 1);
            for(int i = loadedCount;i<limit ;i++) {
                loadedCount++;
                shopList.add(allShops.get(i));
            }
            if (hasMoreResult) {
                // The shop sentinel carries "load_more" in its fourth argument, the position that
                // holds the username for real shops.
                shopList.add(new OptionItem( "null",
                                                "null",
                                                "null",
                                                "load_more") );
            }
        } else if (searchType.equals("search_products")) {
            productList.remove(productList.size() - 1);
            for(int i = loadedCount;i<limit ;i++) {
                loadedCount++;
                productList.add(allProducts.get(i));
            }
            if (hasMoreResult) {
                // The product sentinel carries "load_more" in its first argument, the position of
                // the item id.
                productList.add(new ProductInfo(   "load_more",
                                                    "null",
                                                    "null",
                                                    "null",
                                                    "null",
                                                    "null") );
            }
        }

        // A new Handler on the calling thread posts the shared static runnable about one second
        // after this page was appended.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    /**
     * The visibility argument is ignored: the top button is always set to GONE.
     */
    public static void hideTopButton(int visibility) {
        topButton.setVisibility(View.GONE);
    }

    /**
     * Created in each loadMoreResults call to post the delayed runnable.
     */
    public Handler             handler;
    /**
     * One SearchRefreshRunnable instance shared by all instances of the screen, since it is
     * static.
     */
    public static Runnable     runnable = new SearchRefreshRunnable();
    public static RecyclerView recyclerView;
    public static RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt by setupResultList on each completed search and notified in onResume when
     * needRefresh is set.
     */
    public static NewSearchAdapter adapter;
    /**
     * allShops and allProducts hold every parsed result, while shopList and productList are what
     * the adapter shows. loadMoreResults copies from the first into the second by index.
     */
    public static List<OptionItem> shopList,allShops;
    public static List<ProductInfo> productList,allProducts;
    public static List<OrderInfo>   videoList;
    /**
     * The keyword actually sent to the server. Only the search button sets it, copying it from the
     * instance field keyword.
     */
    public static String            keywords;
    /**
     * resultCount is the size of the last shop or product data array. loadedCount is how many of
     * those items loadMoreResults has copied into the display list so far.
     */
    public static int               resultCount,loadedCount;
    // video search params
    public static String            videoPluginParam;
    public static String            orderByParam;
    public static String            videoTypeParam;
    public static String            pageParam;
    public static String            videoKeyword;
    /**
     * Set in bindViews and hidden by hideTopButton.
     */
    public static ImageView topButton;
    public static String            specialPrice;
    public static String            taxPrice;
    /**
     * Holds the last reply parsed by SearchTask. SearchAllTask and VideoListTask keep their own
     * field with the same name.
     */
    public static JSONObject        jsonObject;
    /**
     * Row index that loadMore advances in steps of 20. It starts at 0 as a static int and is never
     * reset in this file.
     */
    public static int               scrollPosition;
    /**
     * Set on pause and destroy, cleared in startSearch and in onResume. While it is true, the next
     * onResume redraws the current adapter once.
     */
    public static boolean           needRefresh;
}
