/*
 * Loads the next page of store videos for VideoFragment and appends it to the fragment's shared
 * static list. doInBackground reads the filter and page values from VideoFragment's static fields,
 * posts them as a UTF-8 form, and builds one OrderInfoCopy per returned entry. The list then
 * changes on the UI thread: the trailing placeholder is swapped for the new entries, a fresh
 * placeholder is added after a full page, and the adapter is notified. onPostExecute later
 * schedules VideoFragment.updateRunnable.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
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

public class StoreVideosMoreTask extends AsyncTask<String, Void, String> {
    /**
     * Used for the endpoint string resource and for runOnUiThread, both called from the worker
     * thread.
     */
    public Activity activity;
    /**
     * Holds the last parsed response; it is assigned only when the body is valid JSON.
     */
    public JSONObject jsonObject;

    public StoreVideosMoreTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the UI thread after the list changes posted by doInBackground. The refresh is
        // posted with a 1000 ms delay, and it runs even when the request or parsing failed,
        // because that exception is caught and null is returned.
        VideoFragment.handler.postDelayed(VideoFragment.updateRunnable, 1000);
    }

    /**
     * Appends the "load_more" placeholder only when i is 1; any other value leaves the list as it
     * is. The placeholder passes seventeen strings, the same count as a real entry built in
     * doInBackground.
     */
    public final void addLoadMoreItem(int i) {
        if (i == 1) {
            VideoFragment.videos.add(new OrderInfoCopy("load_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0"));
        }
    }

    @Override
    public String doInBackground(String... params) {
        // A new client for each run; the finally block shuts its connection manager down on
        // success and on failure.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_storeVideos));

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            // All five form values are read when the worker thread builds the request, not when
            // the task is created.
            nameValuePairs.add(new BasicNameValuePair("vidPlugin", VideoFragment.categoryId));
            nameValuePairs.add(new BasicNameValuePair("orderBy", VideoFragment.typeId));
            nameValuePairs.add(new BasicNameValuePair("type", VideoFragment.statusId));
            nameValuePairs.add(new BasicNameValuePair("page", VideoFragment.pageNumber));
            nameValuePairs.add(new BasicNameValuePair("user_username", VideoFragment.userName));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,  HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("StoreVideosMoreApi", responseString);

            //parse information
            jsonObject = new JSONObject(responseString);
            final List<OrderInfoCopy> fetched = new ArrayList<>();
            // Every entry must carry all seventeen keys. getString throws on a missing one, the
            // catch ends the loop, and the list keeps its "load_more" placeholder and no entry of
            // this page.
            final int arrLength = jsonObject.getJSONArray("searchVideoLists").length();
            for (int i = 0; i < arrLength; i++) {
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

                // The arguments follow the read order above, seventeen strings in all.
                fetched.add(new OrderInfoCopy(vid_id, vid_title, vid_user_id, vid_thumbnail, vid_status, vid_views, vid_plugin, vid_location, vid_desc
                        , vid_release, vid_total_length, vid_favs, vid_starttime, user_username, store_name, store_thumb_img, store_id));
            }
            // The list the adapter draws changes on the UI thread only, and the adapter is told.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // drop the trailing "load_more" placeholder before appending the next page
                    VideoFragment.videos.remove(VideoFragment.videos.size() - 1);
                    VideoFragment.videos.addAll(fetched);
                    // A full page of 20 means more may follow. With 20 entries the list loses 1,
                    // gains 20 and gains the placeholder, a net growth of 20. With 7 entries it
                    // loses 1 and gains 7, a net growth of 6, and no load item is left.
                    if (arrLength == 20)
                        addLoadMoreItem(1);
                    VideoFragment.adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // Network, body and JSON errors all end here; only the stack trace is printed and no
            // list change is posted.
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        // Always null, so onPostExecute never gets a result to inspect.
        return null;
    }

}
