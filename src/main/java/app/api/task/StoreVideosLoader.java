/*
 * Loads one page of a store's videos into VideoFragment's static videos list and then asks
 * VideoFragment to redraw. The request values come from VideoFragment's static category, type,
 * status, page and user name fields. The searchVideoLists array is parsed into OrderInfoCopy rows,
 * with an is_empty row for an empty page and a load_more row after a full page. The mode number
 * decides which loading indicator is closed: 1 closes LiveCategoriesTask's reload dialog, 2 shows
 * and closes this task's own progress dialog, and 7 with refreshing set ends a pull-to-refresh.
 */
package app.api.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.shop.ui.OrderInfoCopy;
import app.store.detail.VideoFragment;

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

import app.global.PriceFormatter;

public class StoreVideosLoader extends AsyncTask<String, Void, String> {

    public Activity activity;
    public JSONObject jsonObject;
    /**
     * Read only as 1, 2 and 7 here; other values show and close no indicator.
     */
    public int mode;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public NamedResource listAdapter;
    public ProgressDialog progressDialog;
    public boolean refreshing = false;

    /**
     * refreshing stays false, so only modes 1 and 2 close anything afterwards.
     */
    public StoreVideosLoader(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * With refreshing true, only mode 7 stops the spinner; swipeRefresh, recyclerView and
     * listAdapter must be non-null in that case.
     */
    public StoreVideosLoader(Activity activity, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, NamedResource listAdapter, boolean refreshing, int mode) {
        this.activity = activity;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.listAdapter = listAdapter;
        this.refreshing = refreshing;
        this.mode = mode;
    }

    @Override
    public String doInBackground(String... urls) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_storeVideos));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            // All five values are read from VideoFragment's static fields when the task runs.
            nameValuePairs.add(new BasicNameValuePair("vidPlugin", VideoFragment.categoryId));
            nameValuePairs.add(new BasicNameValuePair("orderBy", VideoFragment.typeId));
            nameValuePairs.add(new BasicNameValuePair("type", VideoFragment.statusId));
            nameValuePairs.add(new BasicNameValuePair("page", VideoFragment.pageNumber));
            nameValuePairs.add(new BasicNameValuePair("user_username", VideoFragment.userName));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String responseText = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("StoreVideosApi", responseText);
            jsonObject = new JSONObject(responseText);
            // A new list replaces the old one, so each page replaces earlier rows instead of being
            // appended to them.
            VideoFragment.videos = new ArrayList<OrderInfoCopy>();
            int item = jsonObject.getJSONArray("searchVideoLists").length();
            // An empty page gets a single is_empty row.
            if (item == 0) {
                addStatusItem(0);
            }
            for (int i = 0; i < item; i++) {
                String vid_id = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_id");
                String vid_title = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_title");
                String vid_user_id = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_user_id");
                String vid_thumbnail = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_thumbnail");
                String vid_status = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_status");
                String vid_views = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_views");
                String vid_plugin = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_plugin");
                String vid_location = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_location");
                String vid_desc = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_desc");
                String vid_release = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_release");
                String vid_total_length = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_total_length");
                String vid_favs = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_favs");
                String vid_starttime = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("vid_starttime");
                String user_username = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("user_username");
                String store_name = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("store_name");
                String store_thumb_img = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("store_thumb_img");
                String store_id = jsonObject.getJSONArray("searchVideoLists").getJSONObject(i).getString("store_id");
                VideoFragment.videos.add(new OrderInfoCopy(vid_id, vid_title, vid_user_id, vid_thumbnail, vid_status, vid_views, vid_plugin, vid_location, vid_desc, vid_release, vid_total_length, vid_favs, vid_starttime, user_username, store_name, store_thumb_img, store_id));
            }
            // The count includes the is_empty row, so an empty page logs 1.
            AppLog.info("StoreVideosApi", "store_video_list=" + VideoFragment.videos.size());
            // Twenty rows count as a full page: 20 rows give 21 entries with load_more last, while
            // 19 rows give 19 entries and no load_more.
            if (item == 20) {
                addStatusItem(1);
            }

        } catch (Exception e) {
            // If the failure comes after the list was replaced, videos keeps the rows parsed so
            // far; before that, it keeps the previous list. onPostExecute still runs either way.
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Index 0 adds is_empty and 1 adds load_more, each with "0" in the other sixteen fields; any
     * other index does nothing.
     */
    public final void addStatusItem(int index) {
        if (index == 0) {
            //在列表最后添加空
            VideoFragment.videos.add(new OrderInfoCopy("is_empty", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        } else if (index == 1) {
            //在列表最后添加加载更多项目
            VideoFragment.videos.add(new OrderInfoCopy("load_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        }
    }

    @Override
    public void onPreExecute() {
        //显示加载对话框
        if (mode == 2) {
            // The dialog is shown only in mode 2, which is the only mode whose onPostExecute
            // branch dismisses progressDialog.
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
        }
    }


    @Override
    public void onPostExecute(String string) {
        // The redraw runs in every mode and after a caught failure, before any indicator is
        // closed.
        VideoFragment.updateVideoRecyclerView();
        if (!refreshing) {
            // When not refreshing, modes other than 1 and 2 close nothing.
            if (mode == 1) {
                // Mode 1 expects LiveCategoriesTask.reloadDialog to already hold a dialog, since
                // this task does not create it.
                LiveCategoriesTask.reloadDialog.dismiss();
            } else if (mode == 2) {
                progressDialog.dismiss();
            }
        } else {
            //刷新
            if (mode == 7) {
                // Only mode 7 acts on a refresh; any other mode leaves the spinner running.
                PriceFormatter.setLayoutAnimation(recyclerView, listAdapter);
                swipeRefresh.setRefreshing(false);
            }
        }

    }
}
