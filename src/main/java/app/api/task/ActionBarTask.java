/*
 * Fetches a combined listing reply from the server in the background, rebuilds four static
 * ChatInfo lists on HomeFragment from it, and then starts one follow-up loader chosen by target.
 * The two constructors set up the two follow-up paths: the pager constructor leaves target empty,
 * and the list constructor supplies the refresh layout, RecyclerView, adapter and a target key.
 * The follow-up is created in onPostExecute, so it starts only after doInBackground has finished
 * replacing the lists or has failed.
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v4.app.FragmentManager;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.chat.ChatInfo;
import app.data.HomeFragment;

public class ActionBarTask extends AsyncTask<String, Void, String> {
    /**
     * Holds the whole parsed reply once doInBackground gets past parsing; it stays null if the
     * request or the parse fails.
     */
    public JSONObject jsonObject;
    public Activity activity;
    public ViewPager pager;
    public FragmentManager pagerAdapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NamedResource adapter;
    /**
     * Defaults to the empty string so onPostExecute can call equals on it under the pager
     * constructor, which never sets it; the list constructor must pass a non-null value.
     */
    public String target = "";

    public ActionBarTask(Activity activity, ViewPager pager, FragmentManager pagerAdapter) {
        this.activity = activity;
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * The pager fields stay null under this constructor, so only the four keys tested in
     * onPostExecute lead to a loader that receives these list views.
     */
    public ActionBarTask(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, NamedResource adapter, String target) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.target = target;
    }

    /**
     * Ignores resultFromServer, which is always null, and compares target exactly and
     * case-sensitively: "home", "items", "live" and "Notice" each start a list loader with the
     * flag true, and "live" also passes 5. Any other value, such as the empty default or a
     * lowercase "notice", starts HomeVideoTask with the pager and FragmentManager instead.
     */
    @Override
    public void onPostExecute(String resultFromServer) {
        if (target.equals("home")) {
            new HomeVideoTask(activity, refreshLayout, recyclerView, adapter, true).execute();
        } else if (target.equals("items")) {
            new SpecialProductsLoader(activity, refreshLayout, recyclerView, adapter, true).execute();
        } else if (target.equals("live")) {
            new LiveCategoriesTask(activity, refreshLayout, recyclerView, adapter, true, 5).execute();
        } else if (target.equals("Notice")) {
            new ForecastLoadTask(activity, refreshLayout, recyclerView, adapter, true).execute();
        } else {
            new HomeVideoTask(activity, pager, pagerAdapter).execute();
        }
    }

    /**
     * Posts an empty form to baseUrl plus the api_action_bar resource path and parses the body as
     * one JSON object. It then fills four static lists in a fixed order, each from one section's
     * "ad" array: "notice" into newProducts, "live" into featuredProducts, "video" into
     * hotProducts and "item" into recommendedProducts. Each entry becomes one ChatInfo from five
     * strings and the ad_isl_urlget array, so a section with 3 ads yields a list of 3 in array
     * order.
     */
    @Override
    public String doInBackground(String... strings) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            AppLog.debug("ActionBarApi:","start");
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_action_bar));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("ActionBarApi:",responseString);
            jsonObject = new JSONObject(responseString);
            // Each list gets a fresh ArrayList just before its loop, so a failure part way leaves
            // earlier lists rebuilt, the current one partly filled and later ones as they were.
            HomeFragment.newProducts         = new ArrayList<ChatInfo>();

            // The loop bound re-reads the section on every pass; a missing section, a missing "ad"
            // array or an entry lacking any of the six keys throws a JSONException and ends all
            // parsing in the catch below.
            for(int i=0; i<jsonObject.getJSONObject("notice").getJSONArray("ad").length(); i++){
                String adId =  jsonObject.getJSONObject("notice").getJSONArray("ad").getJSONObject(i).getString("ad_id");
                String adFilename = jsonObject.getJSONObject("notice").getJSONArray("ad").getJSONObject(i).getString("ad_filename");
                String adHtml = jsonObject.getJSONObject("notice").getJSONArray("ad").getJSONObject(i).getString("ad_html");
                String adIsl = jsonObject.getJSONObject("notice").getJSONArray("ad").getJSONObject(i).getString("ad_isl");
                String adIslPhp = jsonObject.getJSONObject("notice").getJSONArray("ad").getJSONObject(i).getString("ad_isl_php");
                JSONArray adIslUrlGet = jsonObject.getJSONObject("notice").getJSONArray("ad").getJSONObject(i).getJSONArray("ad_isl_urlget");
                HomeFragment.newProducts.add(new ChatInfo(adId, adFilename, adHtml, adIsl, adIslPhp, adIslUrlGet));
            }

            HomeFragment.featuredProducts    = new ArrayList<ChatInfo>();
            for(int i=0; i<jsonObject.getJSONObject("live").getJSONArray("ad").length(); i++){
                String adId =  jsonObject.getJSONObject("live").getJSONArray("ad").getJSONObject(i).getString("ad_id");
                String adFilename = jsonObject.getJSONObject("live").getJSONArray("ad").getJSONObject(i).getString("ad_filename");
                String adHtml = jsonObject.getJSONObject("live").getJSONArray("ad").getJSONObject(i).getString("ad_html");
                String adIsl = jsonObject.getJSONObject("live").getJSONArray("ad").getJSONObject(i).getString("ad_isl");
                String adIslPhp = jsonObject.getJSONObject("live").getJSONArray("ad").getJSONObject(i).getString("ad_isl_php");
                JSONArray adIslUrlGet = jsonObject.getJSONObject("live").getJSONArray("ad").getJSONObject(i).getJSONArray("ad_isl_urlget");
                HomeFragment.featuredProducts.add(new ChatInfo(adId, adFilename, adHtml, adIsl, adIslPhp, adIslUrlGet));
            }

            HomeFragment.hotProducts         = new ArrayList<ChatInfo>();
            for(int i=0; i<jsonObject.getJSONObject("video").getJSONArray("ad").length(); i++){
                String adId =  jsonObject.getJSONObject("video").getJSONArray("ad").getJSONObject(i).getString("ad_id");
                String adFilename = jsonObject.getJSONObject("video").getJSONArray("ad").getJSONObject(i).getString("ad_filename");
                String adHtml = jsonObject.getJSONObject("video").getJSONArray("ad").getJSONObject(i).getString("ad_html");
                String adIsl = jsonObject.getJSONObject("video").getJSONArray("ad").getJSONObject(i).getString("ad_isl");
                String adIslPhp = jsonObject.getJSONObject("video").getJSONArray("ad").getJSONObject(i).getString("ad_isl_php");
                JSONArray adIslUrlGet = jsonObject.getJSONObject("video").getJSONArray("ad").getJSONObject(i).getJSONArray("ad_isl_urlget");
                HomeFragment.hotProducts.add(new ChatInfo(adId, adFilename, adHtml, adIsl, adIslPhp, adIslUrlGet));
            }

            HomeFragment.recommendedProducts = new ArrayList<ChatInfo>();
            for(int i=0; i<jsonObject.getJSONObject("item").getJSONArray("ad").length(); i++){
                String adId =  jsonObject.getJSONObject("item").getJSONArray("ad").getJSONObject(i).getString("ad_id");
                String adFilename = jsonObject.getJSONObject("item").getJSONArray("ad").getJSONObject(i).getString("ad_filename");
                String adHtml = jsonObject.getJSONObject("item").getJSONArray("ad").getJSONObject(i).getString("ad_html");
                String adIsl = jsonObject.getJSONObject("item").getJSONArray("ad").getJSONObject(i).getString("ad_isl");
                String adIslPhp = jsonObject.getJSONObject("item").getJSONArray("ad").getJSONObject(i).getString("ad_isl_php");
                JSONArray adIslUrlGet = jsonObject.getJSONObject("item").getJSONArray("ad").getJSONObject(i).getJSONArray("ad_isl_urlget");
                HomeFragment.recommendedProducts.add(new ChatInfo(adId, adFilename, adHtml, adIsl, adIslPhp, adIslUrlGet));
            }
        } catch (Exception e) {
            // Any failure, network or JSON, is only logged; the task still returns null and
            // onPostExecute still starts the follow-up.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            // Each run creates its own client and shuts its connection manager down on every path.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

}
