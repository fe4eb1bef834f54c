/*
 * Fetches the next page of the media list for the home filters and appends it to the shared
 * ProductListFragment.items list. doInBackground posts the current HomeFragment filter and page
 * values and turns each mediaLists entry into an OrderItemSummary. It then swaps the trailing
 * load_more row for the new entries and adds a fresh one when the page was full. onPostExecute
 * then, by mode, schedules that screen's static reload runnable one second later.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.OrderItemSummary;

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

public class MediaFilterMoreTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public JSONObject jsonObject;
    /**
     * 1 targets ProductListFragment and 2 targets ActivityMoreVideo. Any other value fetches and
     * appends but schedules nothing.
     */
    public int mode;

    public MediaFilterMoreTask(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public String doInBackground(String... arg0) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // Same endpoint and fields as MediaFilterTask. The page sent is whatever
            // HomeFragment.page holds, and this task does not change it.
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
            AppLog.log("MediaFilterMoreApi", rs);
            jsonObject = new JSONObject(rs);
            // Entries are collected here first, so a parse failure on any entry leaves the shared
            // list untouched.
            List<OrderItemSummary> fetched = new ArrayList<>();

            int length = jsonObject.getJSONArray("mediaLists").length();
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
                fetched.add(new OrderItemSummary(vidId, vidTitle, vidUserId, vidThumbnail, vidStatus, vidViews, vidPlugin, vidLocation, vidDesc, vidRelease, vidTotalLength, vidFavs, vidStarttime, userUsername, storeName, storeThumbImg, storeId));
            }
            // drop the trailing "load_more" placeholder
            ProductListFragment.items.remove(ProductListFragment.items.size() - 1);
            // The new entries take the placeholder's place, after earlier pages. If items was
            // empty, the remove above throws, the catch swallows it, and nothing is appended.
            ProductListFragment.items.addAll(fetched);

            // Example: 20 entries re-adds the load_more row so another page can be requested,
            // while 7 entries adds none and marks the end of the list.
            if (length == 20)
                addLoadMoreItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Only which == 1 adds a row, whose id is load_more and whose other fields are all "0".
     */
    public final void addLoadMoreItem(int which) {
        if (which == 1)
            ProductListFragment.items.add(new OrderItemSummary("load_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
    }

    @Override
    public void onPostExecute(String result) {
        // Neither path touches views here; each posts onto its screen's static handler after 1000
        // ms.
        if (mode == 1) {
            ProductListFragment.handler.postDelayed(ProductListFragment.reloadRunnable, 1000);
        } else if (mode == 2) {
            ActivityMoreVideo.handler.postDelayed(ActivityMoreVideo.pendingRunnable, 1000);
        }
    }
}
