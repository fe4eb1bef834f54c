/*
 * Shows the pending shop orders tied to AppConfig.token in a vertical list. onCreate binds the
 * views and starts FetchOrdersTask. That task shows a blocking progress dialog and posts the token
 * to the order-list endpoint on a background thread. It then rebuilds the shared orders field from
 * the response's data array. onPostExecute dismisses the dialog, reports a failure or an empty
 * result, and hands orders to a new PendingOrderAdapter. A result with request code 10 and
 * RESULT_OK runs the same fetch again.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.PendingOrderAdapter;
import app.shop.ui.PendingOrderItem;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.apache.http.HttpEntity;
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
import org.json.JSONObject;

public class ActivityPendingOrder extends AppCompatActivity {
    public RecyclerView                    recyclerView;
    public PendingOrderAdapter             adapter;
    public LinearLayoutManager             layoutManager;
    /**
     * FetchOrdersTask reassigns this on the background thread, and initRecyclerView reads it on
     * the main thread. The adapter is only created after the task ends, so it always gets
     * whichever list the last fetch left here.
     */
    public ArrayList<PendingOrderItem>     orders = new ArrayList<>();

    /**
     * Made visible only when a fetch succeeds and leaves orders empty.
     */
    public TextView noItemView;

    /**
     * Has the public one-View-argument signature that an android:onClick attribute needs. It
     * closes the screen without setting a result.
     */
    public void Back(View view) { finish(); }

    /**
     * Every resource lookup in this activity goes through the context returned by
     * PriceFormatter.wrapContext rather than the raw base context.
     */
    @Override
    public void attachBaseContext(Context newBase) { super.attachBaseContext(PriceFormatter.wrapContext(newBase)); }

    public void init() {
        noItemView = (TextView) findViewById(R.id.no_item);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 10 reloads the list. Any other code, or a cancelled
        // result, leaves the current list on screen.
        if (resultCode == RESULT_OK && requestCode == 10) {
            AppLog.debug("UPDATE PRODUCT", "ActivityPendingOrder");
            new FetchOrdersTask().execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders);
        // inForeground is a static flag that all three activities here share. It is set in
        // onCreate and onResume and cleared in onPause.
        AppConfig.inForeground = true;

        // init has to run before the fetch, because onPostExecute uses both noItemView and
        // recyclerView.
        init();
        new FetchOrdersTask().execute();
    }

    @Override
    public void onPause() { super.onPause(); AppConfig.inForeground = false; }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon's count badge each time the screen comes to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /**
     * Called after every fetch, so each load builds a new layout manager and a new adapter rather
     * than notifying an existing one.
     */
    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PendingOrderAdapter(this, orders, this);
        recyclerView.setAdapter(adapter);
    }

    private class FetchOrdersTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        @Override
        public void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled by the user. onPostExecute
            // dismisses it whether the fetch worked or failed.
            progressDialog = ProgressDialog.show(ActivityPendingOrder.this, null,
                    getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(final String result) {
            progressDialog.dismiss();
            // A non-null result is the error text from doInBackground, shown as a toast. The
            // empty-list check runs only when the fetch did not fail.
            if (result != null) {
                Toast.makeText(ActivityPendingOrder.this, result, Toast.LENGTH_LONG).show();
            } else if (orders.size() == 0) {
                noItemView.setVisibility(View.VISIBLE);
            }
            // Runs on both paths, so after a failure the list shows whatever orders holds. That is
            // either the previous list or a partly filled new one.
            initRecyclerView();
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                // The URL is AppConfig.LOCAL followed by an endpoint path from string resources.
                // The only field sent is the token, as a UTF-8 form body.
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_vencenter));
                List<NameValuePair> mainparams = new ArrayList<>(2);

                mainparams.add(new BasicNameValuePair("token", AppConfig.token));
                request.setEntity(new UrlEncodedFormEntity(mainparams, HTTP.UTF_8));
                HttpResponse response = httpclient.execute(request);
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity, HTTP.UTF_8);
                AppLog.debug("PdsListApi", json);

                JSONObject jObj = new JSONObject(json);
                // getBoolean throws if status is missing or can't be read as a boolean, which
                // sends the load down the failure path. When status is false, orders is left
                // untouched and the call still counts as a success.
                boolean status = jObj.getBoolean("status");

                if (status) {
                    // The list is replaced before parsing begins. So if the third of five entries
                    // lacks a field, orders keeps the first two, getString throws, and the task
                    // returns the error text.
                    orders = new ArrayList<>();
                    JSONArray listArray = jObj.getJSONArray("data");
                    int count = listArray.length();
                    for (int i = 0; i < count; i++) {
                        // Every entry must carry all eleven keys, because getString throws for a
                        // missing one.
                        String order_id = jObj.getJSONArray("data").getJSONObject(i).getString("order_id");
                        String order_paymethod = jObj.getJSONArray("data").getJSONObject(i).getString("order_paymethod");
                        String order_datecreated = jObj.getJSONArray("data").getJSONObject(i).getString("order_datecreated");
                        String order_payment_status = jObj.getJSONArray("data").getJSONObject(i).getString("order_payment_status");
                        String order_delivery_status = jObj.getJSONArray("data").getJSONObject(i).getString("order_delivery_status");
                        String order_fee = jObj.getJSONArray("data").getJSONObject(i).getString("order_fee");
                        String order_total_price = jObj.getJSONArray("data").getJSONObject(i).getString("order_total_price");
                        String order_receiver = jObj.getJSONArray("data").getJSONObject(i).getString("order_receiver");
                        String order_address = jObj.getJSONArray("data").getJSONObject(i).getString("order_address");
                        String order_cancel = jObj.getJSONArray("data").getJSONObject(i).getString("order_cancel");
                        String user_username = jObj.getJSONArray("data").getJSONObject(i).getString("user_username");

                        PendingOrderItem item = new PendingOrderItem(
                        order_id, order_paymethod, order_datecreated, order_payment_status,
                        order_delivery_status, order_fee, order_total_price, order_receiver,
                        order_address, order_cancel, user_username);
                        orders.add(item);
                    }
                }
            } catch (Exception e) { AppLog.error("InputStream", e.getLocalizedMessage());
                // Network, read, JSON and missing-field failures all end here and all return the
                // same fixed text.
                return "Unable to load orders.";
            } finally {
                // Runs after either return and shuts down the connection manager of this
                // single-use client.
                httpclient.getConnectionManager().shutdown();
            }
            // The result is null unless the fetch failed; onPostExecute reads the orders field instead.
            return null;
        }
    }
}
