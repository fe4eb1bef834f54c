/*
 * Lists the orders returned for AppConfig.token and refreshes them from the server. onCreate runs
 * init, which finds the list and attaches the tap listeners once, then starts LoadOrdersTask. The
 * task posts the token and language and, on a "true" status, rebuilds orders from the "order"
 * array. onPostExecute then calls setupRecyclerView, which binds a fresh adapter and switches
 * between the list and the empty view. A RESULT_OK result for request code 10 runs the same load
 * again.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.order.OrderBackClickListener;
import app.listeners.order.ProfileOrderItemClickListener;
import app.shop.ui.OrderTrackingAdapter;
import app.shop.ui.ProfileOrderRecord;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityProfileOrder
        extends AppCompatActivity {

    /**
     * Each successful load replaces this list rather than appending to it, so a reload does not
     * duplicate entries.
     */
    public ArrayList<ProfileOrderRecord> orders = new ArrayList<>();

    public RecyclerView orderRecyclerView;

    public void Back(View v) {
        finish();
    }

    /**
     * Called after every load, so it creates a new adapter over the current orders each time.
     * Touch listeners are not added here; init adds them once.
     */
    public void setupRecyclerView() {
        orderRecyclerView.setHasFixedSize(true);
        orderRecyclerView.setNestedScrollingEnabled(false);
        // Use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter mAdapter = new OrderTrackingAdapter(orders, this);

        orderRecyclerView.setAdapter(mAdapter);

        // The empty view and the list are exclusive: with 0 orders only layout_noitem shows,
        // otherwise only the list shows.
        findViewById(R.id.layout_noitem).setVisibility((orders.size() == 0) ? View.VISIBLE : View.GONE);
        orderRecyclerView.setVisibility((orders.size() == 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    /**
     * Runs once from onCreate. The item-tap listener and the go-shopping listener each receive
     * this activity.
     */
    public void init() {
        orderRecyclerView = (RecyclerView)findViewById(R.id.order_tracking_recyclerview);
        orderRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ProfileOrderItemClickListener(this)));
        findViewById(R.id.goshopping).setOnClickListener(new OrderBackClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_order);
        AppConfig.inForeground = true;

        init();
        // Orders load asynchronously, so the list has no adapter until the task finishes.
        new LoadOrdersTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    /**
     * A reload happens only for RESULT_OK with request code 10; any other code or result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Check which request we're responding to
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 10:
                    AppLog.debug("UPDATE PRODUCT", "ActivityPendingOrder");
                    reloadOrders();
                    break;
            }
        }
    }

    public void reloadOrders() {
        new LoadOrdersTask().execute();
    }

    /**
     * doInBackground runs on a worker thread and returns null on every path. onPostExecute runs on
     * the main thread and binds whatever orders holds.
     */
    public class LoadOrdersTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {

            HttpClient httpClient = new DefaultHttpClient();
            try{
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_shopdetail));

                List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                postParams.add(new BasicNameValuePair("token", AppConfig.token));
                postParams.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));

                HttpResponse response = httpClient.execute(post);
                String resonse = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject jsonObject = new JSONObject(resonse);
                AppLog.debug("ActivityProfileOrder:", resonse);

                String status = jsonObject.getString("status").toString();

                // Any status other than "true" leaves the previous orders in place.
                if( status.equals("true") ) {
                    // A new list is assigned before parsing, so an exception partway through the
                    // array leaves only the entries parsed so far.
                    orders = new ArrayList<>();
                    for (int i = 0; i < jsonObject.getJSONArray("order").length(); i++) {
                        JSONObject item = jsonObject.getJSONArray("order").getJSONObject(i);
                        ProfileOrderRecord order = new ProfileOrderRecord(item.getString("order_id"),
                                item.getString("order_datecreated"),
                                item.getString("order_total"),
                                item.getString("order_paymethod"),
                                item.getString("order_payment_status"),
                                item.getString("order_delivery"),
                                item.getString("order_delivery_status"),
                                item.getString("order_cancel"));
                        // "paynumber" and "paydaedline" are optional keys; when present they fill
                        // notes and remark.
                        if (item.has("paynumber"))
                            order.notes = item.getString("paynumber");
                        if (item.has("paydaedline"))
                            order.remark = item.getString("paydaedline");

                        orders.add(order);
                    }
                }
            }catch(Exception e){
                // Network, encoding and JSON errors are only logged, and setupRecyclerView still
                // runs with whatever orders holds.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                // Runs on success and on failure, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            setupRecyclerView();
        }
    }
}
