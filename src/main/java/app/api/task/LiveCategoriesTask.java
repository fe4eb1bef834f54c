/*
 * Rebuilds the shared list of live-category names, then starts the next loader in a chain chosen
 * by refreshing and mode. doInBackground posts the user language and refills
 * AppConfig.liveCategories with a localized "all" entry first, followed by each cat_desc.
 * onPostExecute then starts MediaFilterTask or StoreVideosLoader and passes on the views given to
 * the constructor. The three constructors fill different fields, and any field not set is passed
 * on as null, so the constructor must suit the branch onPostExecute will take.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

@SuppressLint("StaticFieldLeak")
public class LiveCategoriesTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public ViewPager viewPager;
    /**
     * Passed unchanged to MediaFilterTask on the mode 0, non-refreshing path.
     */
    public android.support.v4.app.FragmentManager pagerAdapter;
    public boolean refreshing = false;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NamedResource listAdapter;
    /**
     * Values this class branches on are 0, 1 and 2 when not refreshing, and 7 versus any other
     * value when refreshing. Modes 1 and 2 also decide which progress dialog onPreExecute opens.
     */
    public int mode = 0;

    /**
     * These are static, so they outlive this task instance and can be reached from outside it;
     * this class only assigns them and never dismisses them.
     */
    public static ProgressDialog catDialog;
    public static ProgressDialog reloadDialog;

    /**
     * Leaves refreshing false and mode 0, so onPostExecute starts MediaFilterTask with viewPager
     * and pagerAdapter.
     */
    public LiveCategoriesTask(Activity activity, ViewPager viewPager, android.support.v4.app.FragmentManager pagerAdapter) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Supplies the views that the refreshing branch of onPostExecute passes on.
     */
    public LiveCategoriesTask(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, NamedResource listAdapter, boolean refreshing, int mode) {
        this.activity = activity;
        this.refreshing = refreshing;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.listAdapter = listAdapter;
        this.mode = mode;
    }

    /**
     * Sets no views, which suits the non-refreshing modes 1 and 2. If refreshing is true, null
     * views are passed on.
     */
    public LiveCategoriesTask(Activity activity, boolean refreshing, int mode) {
        this.activity = activity;
        this.refreshing = refreshing;
        this.mode = mode;
    }

    @Override
    public void onPostExecute(String s) {
        // Runs even if the request failed, so the next loader always starts, possibly with old or
        // partial categories. When not refreshing, a mode outside 0 to 2 starts nothing. When
        // refreshing, mode 7 starts StoreVideosLoader, and any other mode, such as 3, starts
        // MediaFilterTask with that mode.
        if (!refreshing) {
            if (mode == 0) {
                new MediaFilterTask(activity, viewPager, pagerAdapter).execute();
            } else if (mode == 1) {
                new MediaFilterTask(activity, false, 2).execute();
            } else if (mode == 2) {
                new StoreVideosLoader(activity, 1).execute();
            }
        } else {
            if (mode == 7) {
                new StoreVideosLoader(activity, refreshLayout, recyclerView, listAdapter, true, mode).execute();
            } else {
                new MediaFilterTask(activity, refreshLayout, recyclerView, listAdapter, true, mode).execute();
            }
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // Create a new HttpClient and Post Header
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_livecats));
            //Post Data
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

            //Encoding POST data
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            //making POST request.
            HttpResponse response = httpClient.execute(httpPost);
            String data = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("LiveCatsApi", data);

            JSONArray jArray = new JSONArray(data);
            int size = jArray.length();

            // The list is cleared only after the reply parses as an array, so an earlier failure
            // keeps the old list. A failure inside the loop leaves "all" plus the names read so
            // far. For example, a reply with 3 categories gives 4 names, with "all" at index 0.
            AppConfig.liveCategories.clear();
            AppConfig.liveCategories.add(activity.getResources().getString(R.string.all));

            for (int i = 0; i < size; i++) {
                String catDesc = jArray.getJSONObject(i).getString("cat_desc");
                AppConfig.liveCategories.add(catDesc);
            }

        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        // Only modes 1 and 2 open a dialog, each in its own static field. A later run in the same
        // mode overwrites the earlier reference.
        if (mode == 1) {
            catDialog = ProgressDialog.show(activity,
                    null, activity.getResources().getString(R.string.loading_text), true);
        } else if (mode == 2) {
            reloadDialog = ProgressDialog.show(activity,
                    null, activity.getResources().getString(R.string.loading_text), true);
        }
    }
}
