/*
 * Loads the home screen's hot and recommended products into HomeFragment's static listItems,
 * adding placeholder rows for an empty section and for the start of the recommendations. Of the
 * two constructors, the first serves the first load: afterwards onPostExecute hands off to
 * LiveCategoriesTask with the ViewPager and FragmentManager. The second serves a refresh:
 * onPostExecute rebuilds the product grid and stops the SwipeRefreshLayout. The refreshing flag
 * set by the constructor picks which path onPostExecute takes, and each constructor leaves the
 * other path's fields null.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.data.HomeFragment;
import app.data.ListProductFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.global.PriceFormatter;
import app.shop.ui.HomeProductItem;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 請求下列商品
 * 1，爆发商品2，推荐商品
 */
public class SpecialProductsLoader extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * Holds a FragmentManager despite the name; it is passed unchanged to LiveCategoriesTask.
     */
    public android.support.v4.app.FragmentManager pagerAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public NamedResource listAdapter;
    public ViewPager viewPager;
    public JSONObject jsonObject;
    /**
     * False by default and under the first constructor, which routes onPostExecute to the
     * first-load path.
     */
    public boolean refreshing = false;

    /**
     * swipeRefresh, recyclerView and listAdapter stay null here; onPostExecute reads them only
     * when refreshing is true.
     */
    public SpecialProductsLoader(Activity activity, ViewPager viewPager, android.support.v4.app.FragmentManager pagerAdapter) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * viewPager and pagerAdapter stay null here, so passing false for refreshing sends
     * onPostExecute to LiveCategoriesTask with a null ViewPager and FragmentManager.
     */
    public SpecialProductsLoader(Activity activity, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, NamedResource listAdapter, boolean refreshing) {
        this.activity = activity;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.listAdapter = listAdapter;
        this.refreshing = refreshing;

    }

    @Override
    public String doInBackground(String... urls) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_specialProducts));
            // The list stays empty, so the request posts no form parameters.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String responseText = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("api_specialProducts:", responseText);
            jsonObject = new JSONObject(responseText);
            // A new list replaces the old one instead of clearing it, so a holder of the old
            // reference keeps the old rows.
            HomeFragment.listItems = new ArrayList<>();
            int item = jsonObject.getJSONArray("hot").length();
            // An empty hot section gets an is_empty row before the recommend separator.
            if (item == 0) {
                //空数据
                addPlaceholderItem(0);
            }
            for (int i = 0; i < item; i++) {
                // getString throws on a missing key, and the catch then stops both loops, keeping
                // only the rows added so far.
                String item_id = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_id");              //商品id
                String store_id = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_store_id");        //商店id
                String item_title = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_title");         //商品名
                String item_price = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_special_price"); //商品售价
                // The tax price is stored in HomeProductItem's subtitle slot.
                String item_subtitle = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_taxprice");
                String item_score = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_scores");        //商品评分
                String cat_id = jsonObject.getJSONArray("hot").getJSONObject(i).getString("item_cat_id");            //商品种类
                //商店名
                String store_name = jsonObject.getJSONArray("hot").getJSONObject(i).getString("store_name");
                //商店username
                String username = jsonObject.getJSONArray("hot").getJSONObject(i).getString("store_user_id");
                String img_path = jsonObject.getJSONArray("hot").getJSONObject(i).getString("image_1");              //商品图片路径
                String user_id = jsonObject.getJSONArray("hot").getJSONObject(i).getString("user_id");              //user_id
                String href = jsonObject.getJSONArray("hot").getJSONObject(i).getString("href");
                HomeFragment.listItems.add(new HomeProductItem(item_id, store_id, item_title, item_price, item_subtitle, item_score, cat_id, store_name, username, img_path, user_id, href));
            }
            //添加推荐分隔项
            addPlaceholderItem(2);
            // The is_recommend separator is added even when hot is empty. For example, 0 hot and 3
            // recommends give is_empty, is_recommend and then three products.
            int item2 = jsonObject.getJSONArray("recommends").length();
            // An empty recommends section gets its own is_empty row after the separator.
            if (item2 == 0) {
                addPlaceholderItem(0);//空数据
            }
            for (int i = 0; i < item2; i++) {
                String item_id = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_id");              //商品id
                String store_id = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_store_id");        //商店id
                String item_title = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_title");         //商品名
                String item_price = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_special_price"); //商品售价
                String item_subtitle = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_taxprice");
                String item_score = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_scores");        //商品评分
                String cat_id = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("item_cat_id");
                String store_name = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("store_name");
                //商店username
                String username = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("store_user_id");
                String img_path = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("image_1");              //商品图片路径
                String user_id = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("user_id");
                String href = jsonObject.getJSONArray("recommends").getJSONObject(i).getString("href");
                HomeFragment.listItems.add(new HomeProductItem(item_id, store_id, item_title, item_price, item_subtitle, item_score, cat_id, store_name, username, img_path, user_id, href));
            }
        } catch (Exception e) {
            // Only the message is logged. listItems keeps the rows added before the failure, such
            // as hot rows with no recommends, and onPostExecute still runs.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }


    /**
     * 在列表的末尾添加一个占位项：is_empty,is_more,is_recommend
     */
    public final void addPlaceholderItem(int index) {
        // Index 0 adds is_empty, 1 adds is_more and 2 adds is_recommend, each with "0" in the
        // other eleven fields; this class passes only 0 and 2.
        if (index == 0) {
            HomeFragment.listItems.add(new HomeProductItem("is_empty", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        } else if (index == 1) {
            HomeFragment.listItems.add(new HomeProductItem("is_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        } else if (index == 2) {
            HomeFragment.listItems.add(new HomeProductItem("is_recommend", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        }
    }


    @Override
    public void onPostExecute(String string) {
        // Runs on the UI thread after doInBackground, including after a caught failure.
        if (!refreshing) {
            //第一次载入
            new LiveCategoriesTask(activity, viewPager, pagerAdapter).execute();
        } else {
            //刷新的情况
            ListProductFragment.setupProductGrid();
            // The layout animation is applied once the grid has been set up again, and the refresh
            // spinner is stopped last.
            PriceFormatter.setLayoutAnimation(recyclerView, listAdapter);
            swipeRefresh.setRefreshing(false);
        }
    }
}
