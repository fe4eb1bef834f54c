/*
 * Fetches the home video listing with a POST request on a background thread and rebuilds
 * HomeFragment's shared itemSummaries list from it. Video items are interleaved with fixed marker
 * items that carry type strings such as "is_more", "is_concert" and "is_donate". The constructor
 * used picks the path: the first gives an initial load that shows a progress dialog and then
 * starts SpecialProductsLoader. The second, with refreshing true, rebinds the recycler and stops
 * the swipe spinner. AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order,
 * and the only data passed between them is the shared static list, since doInBackground returns
 * null.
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

import app.shop.ui.LiveItem;
import app.data.HomeFragment;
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

/**
 * Holds the activity and view references for the task's whole run; which fields are set depends on
 * the constructor, and the rest stay null.
 */
@SuppressLint("StaticFieldLeak")
public class HomeVideoTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public JSONObject jsonObject;
    public boolean refreshing = false;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NamedResource listener;

    public ViewPager viewPager;
    public android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Initial-load constructor: refreshing keeps its default false, so onPostExecute takes the
     * loader path with the pager and fragment manager given here.
     */
    public HomeVideoTask(Activity activity, ViewPager viewPager, android.support.v4.app.FragmentManager fragmentManager) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Pull-to-refresh constructor; the refresh layout, recycler and listener are read only in
     * onPostExecute, and only when refreshing is true.
     */
    public HomeVideoTask(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, NamedResource listener, boolean refreshing){
        this.activity = activity;
        this.refreshing = refreshing;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        // By this point doInBackground has already replaced HomeFragment.itemSummaries, so both
        // branches see the new list, including the lone "is_empty" marker left after a failure.
        if (!refreshing) {
            new SpecialProductsLoader(activity, viewPager, fragmentManager).execute();
        } else {
            RecyclerFragment.setupRecycler();
            PriceFormatter.setLayoutAnimation(recyclerView, listener);
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onPreExecute() {
        // The dialog is shown only for the initial load and kept in HomeFragment's static field;
        // nothing in this class dismisses it.
        if (!refreshing) {
            HomeFragment.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
        }
    }

    /**
     * Appends one marker LiveItem to the shared list: the first argument is the marker type, and
     * for "is_more" the second is fixed per case (1, 6 or 5); every other field is "0". Only cases
     * 0 to 6 add anything.
     */
    public final void addPlaceholder(int i) {
        switch (i) {
            case 0: {
                HomeFragment.itemSummaries.add(new LiveItem("is_empty", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
            case 1: {
                HomeFragment.itemSummaries.add(new LiveItem("is_more", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
            case 2: {
                HomeFragment.itemSummaries.add(new LiveItem("is_more", "6", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
            case 3: {
                HomeFragment.itemSummaries.add(new LiveItem("is_more", "5", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
            case 4: {
                HomeFragment.itemSummaries.add(new LiveItem("is_concert", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
            case 5: {
                HomeFragment.itemSummaries.add(new LiveItem("is_donate", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
            case 6: {
                HomeFragment.itemSummaries.add(new LiveItem("is_error", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
                break;
            }
        }
    }

    @Override
    public String doInBackground(String... arg0) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_home_video));
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            String jsonStr = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.info("HomeVideoApi:", jsonStr);

            // The shared list is replaced before parsing. Any failure, in the request or during
            // parsing, replaces it again with a single "is_empty" marker.
            HomeFragment.itemSummaries = new ArrayList<>();

            jsonObject = new JSONObject(jsonStr);
            // The response must hold a "videos" array of arrays, one inner array per section;
            // sections 0, 1 and 2 get markers after them, and any later section only adds its
            // items.
            int k = jsonObject.getJSONArray("videos").length();
            // countLive and countUpcoming start at the lengths of sections 1 and 2 and drop by one
            // for each skipped video, so they end as the number of items actually added from those
            // sections.
            int countLive = 0;
            int countUpcoming = 0;
            for (int j = 0; j < k; j++) {
                int l = jsonObject.getJSONArray("videos").getJSONArray(j).length();
                if (j == 1) {
                    countLive = l;
                } else if (j == 2) {
                    countUpcoming = l;
                }
                for (int m = 0; m < l; m++) {

                    // Every key is read with getString, so a video missing any of them throws
                    // JSONException and the catch leaves only the "is_empty" marker.
                    final String vid_id = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_id");
                    final String vid_title = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_title");
                    final String vid_user_id = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_user_id");
                    final String vid_thumbnail = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_thumbnail");
                    final String vid_status = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_status");
                    final String vid_views = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_views");
                    final String vid_type = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_type");
                    final String vid_plugin = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_plugin");
                    final String vid_location = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_location");
                    final String vid_desc = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_desc");
                    final String profile_nickname = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("profile_nickname");
                    final String user_username = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("user_username");
                    final String vid_release = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_release");
                    final String vid_total_length = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_total_length");
                    final String vid_start_time = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("vid_starttime");
                    final String store_name = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("store_name");
                    final String store_thumb = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("store_thumb_img");
                    final String store_id = jsonObject.getJSONArray("videos").getJSONArray(j).getJSONObject(m).getString("store_id");
                    final LiveItem item;

                    // Videos with status "1" are skipped and not counted in their section
                    if (vid_status.equals("1")) {
                        if (j == 1) {
                            countLive--;
                        } else if (j == 2) {
                            countUpcoming--;
                        }
                        continue;
                    }
                    HomeFragment.itemSummaries.add(item = new LiveItem(vid_id, vid_title, vid_user_id, vid_thumbnail, vid_status, vid_views, vid_type, vid_plugin, vid_location, vid_desc, profile_nickname, user_username, vid_release, vid_total_length, vid_start_time, store_name, store_thumb, store_id));
                }


                // Trace for sections [a, b], [c with status "1"], [d]: section 0 adds a, b,
                // is_more "1", is_concert; section 1 adds nothing, so countLive is 0, is_concert
                // is removed and is_donate added; section 2 adds d and is_more "5", giving a, b,
                // is_more "1", is_donate, d, is_more "5".
                if (j == 0) {
                    if (l != 0) {
                        addPlaceholder(1);
                    }
                    // is_concert is added even when section 0 is empty, so when section 1 shows
                    // nothing the removal there always drops this marker.
                    addPlaceholder(4);
                } else if (j == 1) {
                    if (countLive != 0) {
                        addPlaceholder(2);
                    } else {
                        // Drop the preceding section marker when this section shows nothing
                        HomeFragment.itemSummaries.remove(HomeFragment.itemSummaries.size() - 1);
                    }
                    // is_donate is always the last item after section 1, so the removal in section
                    // 2 drops it when no upcoming video is shown.
                    addPlaceholder(5);
                } else if (j == 2) {
                    if (countUpcoming != 0) {
                        addPlaceholder(3);
                    } else {
                        HomeFragment.itemSummaries.remove(HomeFragment.itemSummaries.size() - 1);
                    }
                }
            }
            // This marker is added when the parse finishes with nothing added. Any exception goes
            // straight to the catch, which leaves this marker alone in the list.
            if (HomeFragment.itemSummaries.size() == 0) {
                addPlaceholder(0);
            }

        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
            HomeFragment.itemSummaries = new ArrayList<>();
            addPlaceholder(0);
        } finally {
            // Shutting down the connection manager in finally releases the client's connections on
            // both success and failure.
            httpclient.getConnectionManager().shutdown();
        }
        // Returns null; onPostExecute ignores its argument and reads the shared list instead.
        return null;
    }
}
