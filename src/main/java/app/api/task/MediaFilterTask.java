/*
 * Loads the first page of the media list for the current home filters and rebuilds the shared
 * ProductListFragment.items from it. onPreExecute shows a progress dialog for modes 0, 3 and 4.
 * doInBackground posts the HomeFragment filter values and replaces the list with the parsed
 * entries plus an is_empty or load_more placeholder row. onPostExecute, chosen by isRefresh and
 * mode, then redraws the product list or the more-video grid, starts a ForecastLoadTask, closes
 * dialogs, or ends a swipe refresh.
 */
package app.api.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.global.PriceFormatter;
import app.shop.ui.OrderItemSummary;

import android.support.v4.app.FragmentManager;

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

import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class MediaFilterTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * dialog belongs to mode 0 and moreDialog to modes 3 and 4. Each is dismissed only in the
     * matching branch of onPostExecute.
     */
    public ProgressDialog dialog, moreDialog;
    public JSONObject jsonObject;
    /**
     * Selects the second group of onPostExecute branches, which use swipeRefresh, recyclerView and
     * adapter; only the six-argument constructor sets those.
     */
    public boolean isRefresh = false;
    public int mode;

    public ViewPager viewPager;
    /**
     * Handed to ForecastLoadTask in mode 1 together with viewPager; only the ViewPager constructor
     * sets them.
     */
    public FragmentManager pageChangeListener;
    public NamedResource adapter;

    /**
     * Mode 0: a full-screen progress dialog, then setupRecyclerView on the rebuilt list.
     */
    public MediaFilterTask(Activity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    /**
     * Sets no view fields, so the modes it runs with must not reach the refresh branch, which
     * needs swipeRefresh and recyclerView.
     */
    public MediaFilterTask(Activity activity, boolean isRefresh, int mode) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.mode = mode;
    }

    public MediaFilterTask(Activity activity, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, NamedResource adapter, boolean isRefresh, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /**
     * Always mode 1 and never a refresh, so onPostExecute hands off to a ForecastLoadTask.
     */
    public MediaFilterTask(Activity activity, ViewPager viewPager, FragmentManager pageChangeListener) {
        this.mode = 1;
        this.activity = activity;
        this.viewPager = viewPager;
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public String doInBackground(String... arg0) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_media_filter));

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("vidPlugin", HomeFragment.category));
            nameValuePairs.add(new BasicNameValuePair("catId", HomeFragment.filterName));
            nameValuePairs.add(new BasicNameValuePair("orderBy", HomeFragment.sortOrder));
            nameValuePairs.add(new BasicNameValuePair("type", HomeFragment.type));
            nameValuePairs.add(new BasicNameValuePair("page", HomeFragment.page));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httpPost);
            String rs = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.log("MediaFilterApi", rs);
            jsonObject = new JSONObject(rs);

            // The list is replaced before parsing. A failure mid-parse leaves it holding only the
            // entries read so far, while a network failure earlier keeps the old list.
            ProductListFragment.items = new ArrayList<>();
            int length = jsonObject.getJSONArray("mediaLists").length();
            // Example: 0 entries gives a list holding only the is_empty row. 20 gives 20 entries
            // plus load_more, and 12 gives 12 entries with no placeholder.
            if (length == 0)
                addStatusItem(0);

            for (int i = 0; i < length; i++) {
                final JSONObject data = jsonObject.getJSONArray("mediaLists").getJSONObject(i);
                String vidId = data.getString("vid_id");
                String vidTitle = data.getString("vid_title");
                String vidUserId = data.getString("vid_user_id");
                String vidThumbnail = data.getString("vid_thumbnail");
                String vidStatus = data.getString("vid_status");
                String vidViews = data.getString("vid_views");
                String vidPlugin = data.getString("vid_plugin");
                String vidLocation = data.getString("vid_location");
                String vidDesc = data.getString("vid_desc");
                String vidRelease = data.getString("vid_release");
                String vidTotalLength = data.getString("vid_total_length");
                String vidFavs = data.getString("vid_favs");
                String vidStarttime = data.getString("vid_starttime");
                String userUsername = data.getString("user_username");
                String storeName = data.getString("store_name");
                String storeThumbImg = data.getString("store_thumb_img");
                String storeId = data.getString("store_id");
                ProductListFragment.items.add(new OrderItemSummary(vidId, vidTitle, vidUserId, vidThumbnail, vidStatus, vidViews, vidPlugin, vidLocation, vidDesc, vidRelease, vidTotalLength, vidFavs, vidStarttime, userUsername, storeName, storeThumbImg, storeId));
            }

            // a full page means more items may follow
            if (length == 20)
                addStatusItem(1);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    // adds a placeholder row: 0 = empty list, 1 = load more
    public final void addStatusItem(int which) {
        // Any value other than 0 or 1 adds nothing.
        switch (which) {
            case 0:
                ProductListFragment.items.add(new OrderItemSummary("is_empty", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            case 1:
                ProductListFragment.items.add(new OrderItemSummary("load_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
        }
    }

    @Override
    public void onPreExecute() {
        // Modes 1, 2, 5 and 6 show nothing here. Mode 2 instead closes a dialog owned by
        // LiveCategoriesTask.
        if (mode == 0) {
            dialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
        } else if (mode == 3 || mode == 4) {
            moreDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading_text), true);
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (!isRefresh) {
            if (mode == 0) {
                ProductListFragment.setupRecyclerView();
                dialog.dismiss();
            } else if (mode == 1) {
                new ForecastLoadTask(activity, viewPager, pageChangeListener).execute();
            } else if (mode == 2) {
                ActivityMoreVideo.setupGrid();
                // The dialog closed here is the static one from LiveCategoriesTask, not one
                // created by this task.
                LiveCategoriesTask.catDialog.dismiss();
            } else if (mode == 3) {
                ActivityMoreVideo.setupGrid();
                moreDialog.dismiss();
            } else if (mode == 4) {
                ActivityMoreVideo.setupGrid();
                moreDialog.dismiss();
                // Mode 4 also closes the calling activity once the grid has been rebuilt.
                activity.finish();
            }
        } else {
            if (mode == 5) {
                ProductListFragment.setupRecyclerView();
            } else if (mode == 6) {
                ActivityMoreVideo.setupGrid();
            }
            // Every refresh mode replays the layout animation and stops the pull-to-refresh
            // spinner, even when mode is neither 5 nor 6.
            PriceFormatter.setLayoutAnimation(recyclerView, adapter);
            swipeRefresh.setRefreshing(false);
        }
    }
}
