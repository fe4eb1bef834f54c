/*
 * Downloads the list of videos for the home screen, then either builds the home tab pager or
 * refreshes the grid list. doInBackground posts an empty form to the forecast endpoint. It
 * replaces the shared HomeFragment.productItems list and fills it with one UserEntry per element
 * of the reply's "videos" array, or with a single placeholder when that array is empty.
 * onPostExecute uses only the fields the chosen constructor filled. The pager constructor sets
 * viewPager and fragmentManager and leaves refreshMode false. The refresh constructor sets the
 * swipe layout, recycler and adapter. setupPager posts a TabIconAdjuster, which reads the activity
 * back through getActivity.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.ReportPagerAdapter;
import app.shop.ui.UserEntry;
import app.data.ClassificationFragment;
import app.data.HomeFragment;
import app.data.ItemGridFragment;
import app.data.ListProductFragment;
import app.data.ProductListFragment;
import app.data.RecyclerFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.global.PriceFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class ForecastLoadTask extends AsyncTask<String, Void, String> {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public NamedResource listAdapter;
    /**
     * False selects pager setup and true selects the grid refresh. Each branch touches only the
     * fields its own constructor set; the other constructor's fields stay null.
     */
    public boolean refreshMode = false;
    public Activity activity;
    public ViewPager viewPager;
    public android.support.v4.app.FragmentManager fragmentManager;

    public ForecastLoadTask(Activity activity,
                            ViewPager viewPager,
                            android.support.v4.app.FragmentManager fragmentManager) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
    }

    public ForecastLoadTask(Activity activity,
                            SwipeRefreshLayout swipeRefresh,
                            RecyclerView recyclerView,
                            NamedResource listAdapter,
                            boolean refreshMode) {
        this.activity = activity;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.listAdapter = listAdapter;
        this.refreshMode = refreshMode;
    }

    /**
     * Static accessor used by TabIconAdjuster to reach the activity held by this task.
     */
    public static Activity getActivity(ForecastLoadTask task) {
        return task.activity;
    }

    @Override
    public void onPostExecute(String result) {
        // Pager path: builds the tabs, then dismisses the static HomeFragment progress dialog,
        // which must already be set.
        if (!refreshMode) {
            setupPager(viewPager);
            HomeFragment.progressDialog.dismiss();

        } else {
            // Refresh path: rebuilds the item grid, reruns the list layout animation on the
            // recycler with the given adapter, and stops the swipe spinner.
            ItemGridFragment.setupItemGrid();
            PriceFormatter.setLayoutAnimation(recyclerView, listAdapter);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl +
                    activity.getResources().getString(R.string.api_forecast_video));
            // The list stays empty, so the POST carries no form parameters.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            AppLog.debug("forecast_video", response);
            // The list is replaced only after a response body has been read. If the request throws
            // earlier, the previous list stays in place. If parsing throws partway, the new list
            // keeps the entries added up to that point.
            HomeFragment.productItems = new ArrayList<UserEntry>();
            JSONObject jsonObject = new JSONObject(response);
            int videoCount = jsonObject.getJSONArray("videos").length();

            // For example, a reply of {"videos":[]} gives a count of 0. The list then holds one
            // placeholder entry, and the loop below runs zero times.
            if (videoCount == 0)
                addEmptyVideo();

            for (int i = 0; i < videoCount; i++) {
                // Every key is read with getString, so each is required. If one element lacks a
                // key, the loop stops at that index and the earlier entries remain.
                String videoId = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_id");
                String videoTitle = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_title");
                String videoUserId = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_user_id");
                String videoThumbnail = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_thumbnail");
                String videoStatus = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_status");
                String videoPlugin = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_plugin");
                String videoDesc = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_desc");
                String videoViews = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_views");
                String videoRelease = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("vid_release");
                String userName = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("profile_nickname");
                String userUsername = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("user_username");
                String storeName = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("store_name");
                String storeThumbImg = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("store_thumb_img");
                String storeId = jsonObject.getJSONArray("videos").
                        getJSONObject(i).getString("store_id");

                // The arguments follow the constructor's parameter order. addEmptyVideo fills the
                // same fourteen slots.
                HomeFragment.productItems.add(new UserEntry(
                        videoId, videoTitle, videoUserId,
                        videoThumbnail, videoStatus, videoPlugin,
                        videoDesc, videoViews, videoRelease,
                        userName, userUsername, storeName,
                        storeThumbImg, storeId));
            }

        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * Tab order is fixed: classification 0, new products 1, featured videos 2, the video list 3
     * (HomeFragment.postOnMainThread(3) opens it), upcoming lives 4.
     */
    public final void setupPager(ViewPager viewPager) {
        ReportPagerAdapter adapter = new ReportPagerAdapter(fragmentManager);
        adapter.addFragment(new ClassificationFragment(), activity.getString(R.string.store_classification));
        adapter.addFragment(new ListProductFragment(), activity.getString(R.string.new_products));
        adapter.addFragment(new RecyclerFragment(), activity.getString(R.string.featured));
        adapter.addFragment(new ProductListFragment(), activity.getString(R.string.live_and_video));
        adapter.addFragment(new ItemGridFragment(), activity.getString(R.string.live_trailer));

        // The adapter is set before setCurrentItem, so index 1 exists when it is selected.
        viewPager.setAdapter(adapter);
        // 預設顯示 新品
        viewPager.setCurrentItem(1);
        // Posting defers the icon change to a later pass of the main thread, so it runs after the
        // adapter change above rather than inside this call.
        viewPager.post(new TabIconAdjuster(this));
    }

    /**
     * The placeholder is marked by "is_empty" in the video id slot, with "0" in the other thirteen
     * slots. Code reading productItems can recognize an empty list by that id.
     */
    public final void addEmptyVideo() {
        HomeFragment.productItems.add(new UserEntry(
                "is_empty", "0", "0", "0", "0", "0",
                "0", "0", "0", "0", "0", "0", "0", "0"));
    }
}
