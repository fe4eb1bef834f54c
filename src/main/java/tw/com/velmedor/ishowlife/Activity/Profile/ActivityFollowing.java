/*
 * Lists the stores the member follows as a grid. It can switch between a normal mode and a manage
 * mode. FollowingLoadTask posts a "list" request with the member's token, rebuilds the full
 * follower list from the JSON reply, and also builds a shorter display list. On success,
 * setupRecyclerView builds a new grid, adapter, span lookup and refresh listener from that display
 * list and the current manageMode. Tapping manage or complete only flips manageMode and reloads.
 * calculateSpanCount must run before the first load, because setupRecyclerView reads spanCount.
 */
package tw.com.velmedor.ishowlife.Activity.Profile;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.shop.ui.FollowingAdapter;
import app.shop.ui.UserItem;
import app.ui.profile.listeners.FollowingAdapterRefresher;
import app.ui.profile.listeners.FollowingRefreshListener;
import app.ui.profile.listeners.FollowingSpanSizeLookup;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ActivityFollowing extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rebuilt by every setupRecyclerView call, as is the adapter.
     */
    public RecyclerView.LayoutManager layoutManager;
    public FollowingAdapter adapter;
    public LinearLayout backButton;
    public RecyclerView recyclerView;
    public TextView complete, loadMoreText, manageButton;
    /**
     * Passed to each new adapter and used to choose between the manage and complete buttons.
     */
    public boolean manageMode = false;

    /**
     * followers holds every entry from the last successful reply; displayedFollowers holds at most
     * the first ten plus one marker item.
     */
    public List<UserItem> followers;
    public ArrayList<UserItem> displayedFollowers;
    public SwipeRefreshLayout swipeRefresh;
    public Runnable runnable = new FollowingAdapterRefresher(this);

    /**
     * pageCount is how many real entries are shown (at most 10). totalCount is the size of the
     * reply's followers array. spanCount is set by calculateSpanCount.
     */
    public int pageCount = 0, totalCount = 0, spanCount;

    /**
     * Sets up the grid, its adapter and the swipe refresh listener,
     * and shows either the manage or the complete button.
     */
    public final void setupRecyclerView() {
        layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FollowingAdapter(this, displayedFollowers, manageMode);
        recyclerView.setAdapter(adapter);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new FollowingSpanSizeLookup(this));
        swipeRefresh.setOnRefreshListener(new FollowingRefreshListener(this));
        // Exactly one of the two buttons is visible: manage in normal mode, complete in manage
        // mode.
        if(manageMode){
            manageButton.setVisibility(View.INVISIBLE);
            complete.setVisibility(View.VISIBLE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
            complete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the views from XML via ID, for use in the program.
     */
    public final void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_following);
        backButton = (LinearLayout) findViewById(R.id.back_pressed);
        manageButton = (TextView) findViewById(R.id.manage_following);
        complete = (TextView) findViewById(R.id.complete);
        loadMoreText = (TextView) findViewById(R.id.load_more);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh_layout);
    }

    /**
     * Sets all the listeners on the views we just bound in bindViews() above.
     */
    public final void setClickListeners() {
        backButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        complete.setOnClickListener(this);
        loadMoreText.setOnClickListener(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Picks the most columns, from five down to two, whose cells plus one more margin than cells
     * fit strictly inside MainActivity.screenWidth. For example, with a 100 px cell, a 10 px
     * margin and a 480 px screen, five needs 560 and fails, while four needs 450 and is chosen.
     */
    public final void calculateSpanCount() {
        int cellWidth = (int) getResources().getDimension(R.dimen.item_following_width);
        int cellMargin = (int) getResources().getDimension(R.dimen.item_following_space);
        int screenSize = MainActivity.screenWidth;
        int spanCount;
        if (cellWidth * 5 + cellMargin * (5 + 1) < screenSize) {
            spanCount = 5;
        } else if (cellWidth * 4 + cellMargin * (4 + 1) < screenSize) {
            spanCount = 4;
        } else if (cellWidth * 3 + cellMargin * (3 + 1) < screenSize) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
         this.spanCount = spanCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pressed:
                onBackPressed();
                break;
            case R.id.manage_following:
                // Entering or leaving manage mode refetches the list so the grid is rebuilt with
                // the new mode.
                manageMode = true;
                new FollowingLoadTask("api_load").execute();
                break;
            case R.id.complete:
                manageMode = false;
                new FollowingLoadTask("api_load").execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);
        AppConfig.inForeground = true;

        bindViews();
        setClickListeners();
        // Must come before the first load so that setupRecyclerView gets a real span count.
        calculateSpanCount();
        new FollowingLoadTask("api_load").execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public class FollowingLoadTask extends AsyncTask<String, Void, Void> {

        /**
         * Created only outside swipe_refresh mode, and that same check decides whether
         * onPostExecute dismisses it or stops the swipe spinner.
         */
        public ProgressDialog progressDialog;
        public String responseBody;
        public String loadMode;
        public boolean status;

        public FollowingLoadTask(String loadMode){
            this.loadMode = loadMode;
        }

        @Override
        public void onPreExecute() {
            if (!loadMode.equals("swipe_refresh")) {
                progressDialog = ProgressDialog.show(ActivityFollowing.this, null, getResources().getString(R.string.loading_text), true);
            }
        }

        @Override
        public Void doInBackground(String... params) {
            // Reset on each run so that a failed request leaves status false and the grid
            // untouched.
            responseBody = null;
            status = false;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("type", "list"));
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            // follow_id is sent empty for a plain list request.
            nameValuePairs.add(new BasicNameValuePair("follow_id", ""));

            JSONObject data;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_followers));
                // Adding the POST values and encoding them
                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                // Setting them to the httppost object to post
                httpPost.setEntity(formEntity);
                // Sending the data to the server
                HttpResponse response = httpClient.execute(httpPost);
                // Receiving the response from the server
                responseBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                data = new JSONObject(responseBody);
                AppLog.debug("responseString", responseBody);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // On a network or parse failure, the method returns with status false, so
                // onPostExecute only hides the progress UI.
                return null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            try {
                // Set before the lists are rebuilt, so a later failure while reading the array
                // still leaves status true.
                status = data.getBoolean("status");
                if( data.getBoolean("status") ) {
                    displayedFollowers = new ArrayList<>();
                    followers          = new ArrayList<>();
                    // Both lists and the page count start over on each successful load instead of
                    // appending to earlier results.
                    pageCount          = 0;
                    UserItem followItem;
                    totalCount = data.getJSONArray("followers").length();

                    if (data.getJSONArray("followers").length() > 0) {
                        for (int i = 0; i < data.getJSONArray("followers").length(); i++) {
                            // Adding the initial number of items to be displayed
                            try {
                                followItem = new UserItem(data.getJSONArray("followers").getJSONObject(i).getString("store_name"),
                                            data.getJSONArray("followers").getJSONObject(i).getString("store_thumb_img"),
                                            data.getJSONArray("followers").getJSONObject(i).getString("user_id"),
                                            data.getJSONArray("followers").getJSONObject(i).getString("user_username"));

                                followers.add(followItem);
                                // Only indexes 0 to 9 are displayed. With 25 followers, followers
                                // gets 25 items, pageCount ends at 10, and displayedFollowers
                                // holds 10 users plus one marker.
                                if (i < 10) {
                                    pageCount++;
                                    displayedFollowers.add(followItem);
                                }
                                // A load_more marker is added once, and only when an eleventh
                                // follower exists. With exactly 10 followers, no marker is added.
                                if (i == 10) {
                                    displayedFollowers.add(new UserItem("null", "null", "load_more", "null"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An empty list gets a single no_item marker in place of users.
                        displayedFollowers.add(new UserItem("null", "null", "no_item", "null"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (loadMode.equals("swipe_refresh")) {
                swipeRefresh.setRefreshing(false);
            } else {
                progressDialog.dismiss();
            }
            // The grid is rebuilt only after a successful reply; on failure the previous adapter
            // stays on screen.
            if (status)
                setupRecyclerView();
        }
    }
}
