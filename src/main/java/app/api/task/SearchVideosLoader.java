/*
 * Fetches one page of video search results and appends it to the static videoList on
 * ActivitySearchResult. doInBackground reads the category, sort, filter, page and keyword values
 * from ActivitySearchResult's static fields and posts them as a UTF-8 form. It parses the
 * storeVideoLists array into OrderInfo rows and replaces the list's trailing row with them. A
 * load_more row goes back on the end when the page is full, so the next run again finds a row to
 * remove. The task itself notifies no adapter.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.OrderInfo;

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

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchVideosLoader extends AsyncTask<String, Void, String> {

    /**
     * Used here only to look up the endpoint path from string resources.
     */
    public Activity activity;
    /**
     * Holds the last parsed response; stays null if the request or parsing fails first.
     */
    public JSONObject jsonObject;

    public SearchVideosLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(String... urls) {
        // A new client is made for each run, and the finally block shuts down its connection
        // manager even when parsing throws.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_search_videos));

            // add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            // All five values are read from static fields when the task runs, so later changes to
            // them do not affect this request.
            nameValuePairs.add(new BasicNameValuePair("vidPlugin", ActivitySearchResult.videoCategoryIndex));
            nameValuePairs.add(new BasicNameValuePair("orderBy", ActivitySearchResult.videoSortIndex));
            nameValuePairs.add(new BasicNameValuePair("type", ActivitySearchResult.videoFilterIndex));
            nameValuePairs.add(new BasicNameValuePair("page", ActivitySearchResult.videoPage));
            nameValuePairs.add(new BasicNameValuePair("vidTitle", ActivitySearchResult.videoKeywords));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // execute HTTP post request
            HttpResponse response = httpclient.execute(httppost);

            // A body that is not JSON makes the JSONObject constructor throw; the catch then
            // leaves videoList untouched.
            String responseText = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("StoreVideosApi", responseText);

            jsonObject = new JSONObject(responseText);
            // Rows are gathered locally first, so the shared list changes only after every row of
            // the page has parsed.
            List<OrderInfo> fetched = new ArrayList<>();
            int item = jsonObject.getJSONArray("storeVideoLists").length();

            for (int i = 0; i < item; i++) {

                // getString throws on a missing key. The catch then stops the loop, and the list
                // keeps its load_more row and no row of this page.
                String vid_id = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_id");
                String vid_title = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_title");
                String vid_user_id = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_user_id");
                String vid_thumbnail = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_thumbnail");
                String vid_status = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_status");
                String vid_views = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_views");
                String vid_plugin = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_plugin");
                String vid_location = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_location");
                String vid_desc = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_desc");
                String vid_release = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_release");
                String vid_total_length = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_total_length");
                String vid_favs = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_favs");
                String vid_starttime = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_starttime");
                String user_username = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("user_username");
                String store_name = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("store_name");
                String store_thumb_img = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("store_thumb_img");
                String store_id = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("store_id");

                fetched.add(new OrderInfo(vid_id, vid_title, vid_user_id, vid_thumbnail, vid_status, vid_views, vid_plugin, vid_location, vid_desc, vid_release, vid_total_length, vid_favs, vid_starttime, user_username, store_name, store_thumb_img, store_id));

            }
            // Drops the last row, which the previous run left as the load_more placeholder, before
            // appending, so the placeholder never sits in the middle. On an empty list, size() - 1
            // is -1, remove throws, and the catch ends the run with nothing added.
            ActivitySearchResult.videoList.remove(ActivitySearchResult.videoList.size() - 1);
            ActivitySearchResult.videoList.addAll(fetched);

            // Twenty rows count as a full page: 20 rows get a load_more row after them (21 entries
            // added), while 7 rows leave the list ending on the last video.
            if (item == 20) {
                addLoadMoreItem(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        // The result is always null and is not read by this class.
        return null;
    }

    /**
     * Only index 1 adds a row, with load_more in the first field and "0" in the other sixteen; any
     * other index does nothing.
     */
    public final void addLoadMoreItem(int index) {
        if (index == 1) {
            //在列表最后添加加载更多项目
            ActivitySearchResult.videoList.add(new OrderInfo("load_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        }
    }
}
