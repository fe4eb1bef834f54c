/*
 * Runs a video search and rebuilds the shared ActivitySearchResult.videoList from the results.
 * doInBackground reads the category, sort order, filter, page and keywords from static fields of
 * ActivitySearchResult and posts them to the search endpoint. It then turns each returned video
 * into an OrderInfo, adding an is_empty or load_more marker where it applies. onPostExecute
 * redraws whichever search screen is currently open. On a swipe refresh it also replays the list
 * animation and stops the spinner.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.global.PriceFormatter;
import app.shop.ui.OrderInfo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;
import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

/**
 * An {@link AsyncTask} task to retrieve videos from the server according to the search keyword
 *
 */
public class SearchVideosTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    /**
     * Keeps the last parsed response; it is assigned in doInBackground and is not read anywhere
     * else in this class.
     */
    public JSONObject jsonObject;
    public RecyclerView recyclerView;
    /**
     * Used only on a refresh, to replay the list's layout animation through
     * PriceFormatter.setLayoutAnimation.
     */
    public NamedResource adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Stays false with the one-argument constructor, so onPostExecute then skips the animation and
     * spinner step.
     */
    public boolean refresh = false;

    //Constructors of this class
    public SearchVideosTask(Activity a){
        // This constructor is for loads with no swipe layout; the view fields stay null.
        this.activity = a;
    }
    public SearchVideosTask(Activity a, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, NamedResource adapter,boolean refresh){
        this.activity = a;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.refresh = refresh;
    }

    //An asynchronous method to communicate with server
    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The URL is baseUrl followed by the api_app_search_videos string resource.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_search_videos));

            //Add api parameters
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            // All five parameters are read from static fields of ActivitySearchResult when the
            // task runs, so they must be set before execute is called.
            nameValuePairs.add(new BasicNameValuePair("vidPlugin", ActivitySearchResult.videoCategoryIndex));
            nameValuePairs.add(new BasicNameValuePair("orderBy", ActivitySearchResult.videoSortIndex));
            nameValuePairs.add(new BasicNameValuePair("type", ActivitySearchResult.videoFilterIndex));
            nameValuePairs.add(new BasicNameValuePair("page", ActivitySearchResult.videoPage));
            nameValuePairs.add(new BasicNameValuePair("vidTitle", ActivitySearchResult.videoKeywords));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);

            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("StoreVideosApi",result);
            jsonObject = new JSONObject(result);

            // The result list is replaced before parsing. A parse error part way through discards
            // the partial list and leaves only an "is_empty" marker.
            ActivitySearchResult.videoList = new ArrayList<>();

            // a is the number of returned videos. The loop below looks the array up again for each
            // field, using index i.
            int a = jsonObject.getJSONArray("storeVideoLists").length();

            // No results give a list holding only the is_empty marker, and no load_more is added
            // because 0 is not 20.
            if(a == 0){
                addStatusItem(0);
            }
            for(int i=0; i < a; i++){
                String vid_id = jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_id");
                String vid_title =  jsonObject.getJSONArray("storeVideoLists").getJSONObject(i).getString("vid_title");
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

                ActivitySearchResult.videoList.add(new OrderInfo(vid_id,vid_title,vid_user_id,vid_thumbnail,vid_status,vid_views,vid_plugin,vid_location,vid_desc,vid_release,vid_total_length,vid_favs,vid_starttime,user_username,store_name,store_thumb_img,store_id));
            }
            // Exactly 20 results mark a full page and add load_more at the end. For example, 20
            // videos give 21 entries and 8 videos give 8.
            if(a == 20){
                addStatusItem(1);
            }

        } catch (Exception e) {
            // Failures are printed, the list is reset to an "is_empty" marker, and the screen is
            // still refreshed in onPostExecute.
            e.printStackTrace();
            // This replaces even a partly filled list, so after a failure the screen shows only
            // the empty marker.
            ActivitySearchResult.videoList = new ArrayList<>();
            addStatusItem(0);
        } finally {
            // Closes the client's connections on every path.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {

        // ActivityNewSearch takes precedence. If its static activity is set, its result list is
        // rebuilt; otherwise ActivitySearchResult's recycler is rebuilt. If neither is set, no
        // view is redrawn.
        if(ActivityNewSearch.activity != null){
            ActivityNewSearch.setupResultList();
        }else if(ActivitySearchResult.activity != null){
            ActivitySearchResult.setupRecyclerView();
        }

        // The animation replays and the spinner stops only when refresh is true and swipeRefresh
        // is non-null.
        if(refresh){
            if(swipeRefresh != null) {
                PriceFormatter.setLayoutAnimation(recyclerView, adapter);
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * State 0 appends an is_empty marker and state 1 a load_more marker. Both are OrderInfo
     * entries with every other field "0", told apart by their first value. Other states add
     * nothing.
     */
    public final void addStatusItem(int state){
        switch (state){
            case 0:
                ActivitySearchResult.videoList.add(new OrderInfo("is_empty", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            case 1:
                ActivitySearchResult.videoList.add(new OrderInfo("load_more", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
        }
    }
}
