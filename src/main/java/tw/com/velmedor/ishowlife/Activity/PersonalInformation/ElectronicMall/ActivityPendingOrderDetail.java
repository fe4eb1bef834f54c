/*
 * Shows one order's details and lets the user edit its shipping or open a chat about it. onCreate
 * reads the order_id and shipping extras, labels the shipping button from the shipping value, and
 * starts FetchOrderDetailTask. That task posts the token, order id and language, then hands the
 * parsed response to OrderDetailUpdateTask on the UI thread. onPostExecute builds the product list
 * from items after that runnable has been queued. Leaving by the Back view, the back key or a
 * successful shipping edit sets RESULT_OK for the caller.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.product.OrderDetailUpdateTask;
import app.shop.ui.OrderDetailProductAdapter;
import app.shop.ui.OrderDetailProductItem;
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
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ActivityPendingOrderDetail extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView                            recycler_view;
    public OrderDetailProductAdapter               adapter;
    /**
     * Read only when onPostExecute builds the adapter; no code in this class adds entries to it.
     */
    public ArrayList<OrderDetailProductItem>              items = new ArrayList<>();
    /**
     * Holds the most recently created instance. It is assigned at the end of onCreate, after the
     * fetch has started, and is not cleared in this class.
     */
    public static Activity                         activeInstance;
    /**
     * order_id and shipping come from the launching intent. username is not assigned in this
     * class, so the chat launch uses whatever other code stores here.
     */
    public String order_id, shipping, username;

    public LinearLayout    chatLayout;
    public TextView        orderNumView, orderDateView, memberNameView, pickUpNumberView, pickUpPersonView,
                    orderAddressView, deliveryMethodView, payInfoView, tradingConditionsView,
                    pickUpNoteView, fareView, orderTotalView, freightNumberView, returnProductView;

    /**
     * Sets RESULT_OK before finishing, so the caller sees a success result even when nothing was
     * changed.
     */
    public void Back(View view) { setResult(RESULT_OK); finish(); }

    public void initRecyclerView() {
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        // A new adapter is built each time, from items as it stands when the fetch ends.
        adapter = new OrderDetailProductAdapter(items, this);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void attachBaseContext(Context newBase) { super.attachBaseContext(PriceFormatter.wrapContext(newBase)); }

    public void init() {
        recycler_view = (RecyclerView) findViewById(R.id.order_detail_recyclerview);
        orderNumView = (TextView) findViewById(R.id.order_num);
        orderDateView = (TextView) findViewById(R.id.order_date);
        memberNameView = (TextView) findViewById(R.id.member_name);
        pickUpNumberView = (TextView) findViewById(R.id.pick_up_number);
        pickUpPersonView = (TextView) findViewById(R.id.pick_up_person);
        orderAddressView = (TextView) findViewById(R.id.order_address);
        deliveryMethodView = (TextView) findViewById(R.id.order_delivery_method);
        payInfoView = (TextView) findViewById(R.id.order_pay_imformation);
        tradingConditionsView = (TextView) findViewById(R.id.trading_conditions);
        pickUpNoteView = (TextView) findViewById(R.id.pick_up_note);
        fareView = (TextView) findViewById(R.id.fare);
        orderTotalView = (TextView) findViewById(R.id.order_total);
        freightNumberView = (TextView) findViewById(R.id.freight_number);
        returnProductView = (TextView) findViewById(R.id.return_product);
        chatLayout                              = (LinearLayout) findViewById(R.id.pending_orders_detail_chat_linearLayout);
    }

    /**
     * Must run after init, because both listeners go on views found there. onClick tells the two
     * apart by view id.
     */
    public void setClickListeners() {
        returnProductView.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the shipping editor under request code 10 closes this screen as
        // well. It passes RESULT_OK on to this activity's own caller.
        if (resultCode == RESULT_OK && requestCode == 10) {
            AppLog.debug("UPDATE PRODUCT", "DONE");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() { setResult(RESULT_OK); finish(); }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_product:
                Intent intent = new Intent(this, ActivityEditShipping.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("shipping", shipping);
                // shipping is the raw intent string, and only the exact value "true" counts. In
                // that case the tracking number currently shown on screen is sent along with the
                // order id and the shipping value.
                if (shipping.equals("true")) {
                    intent.putExtra("order_track_number", freightNumberView.getText());
                }
                startActivityForResult(intent, 10);
                break;

            case R.id.pending_orders_detail_chat_linearLayout:
                Intent intent1 = new Intent(this, ActivityChatRoom.class);
                // The same username value is sent as both the user name and the nickname extra.
                intent1.putExtra("user_username", username);
                intent1.putExtra("profile_nickname", username);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders_detail);
        AppConfig.inForeground = true;

        Intent i = getIntent();
        // Both extras are required. shipping is compared with equals straight away, so a missing
        // extra throws a NullPointerException inside onCreate.
        order_id = i.getStringExtra("order_id");
        shipping = i.getStringExtra("shipping");

        init();
        // Exactly "true" selects the edit-shipping label and one background colour. Any other
        // value selects the ship-immediately label and a different colour.
        if (shipping.equals("true")) {
            returnProductView.setText(getResources().getString(R.string.edit_shipping));
            returnProductView.setBackgroundColor(Color.parseColor("#5F5F5F"));
        } else {
            returnProductView.setText(getResources().getString(R.string.shipping_immediately));
            returnProductView.setBackgroundColor(Color.parseColor("#D14B4B"));
        }
        setClickListeners();
        new FetchOrderDetailTask().execute();
        activeInstance = ActivityPendingOrderDetail.this;
    }

    @Override
    public void onPause() { super.onPause(); AppConfig.inForeground = false; }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public class FetchOrderDetailTask extends AsyncTask<String, Void, String> {
        /**
         * Gives code that receives the task itself, such as the OrderDetailUpdateTask built below,
         * a handle on the outer activity.
         */
        public final ActivityPendingOrderDetail activity = ActivityPendingOrderDetail.this;
        public ProgressDialog progressDialog;
        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityPendingOrderDetail.this, null,
                    getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(final String result) {
            progressDialog.dismiss();
            // Every failure gives the same fixed toast. The update runnable was never posted, so
            // nothing in this task fills the detail fields.
            if (result != null) {
                Toast.makeText(ActivityPendingOrderDetail.this, "Failed to load order details.", Toast.LENGTH_SHORT).show();
            }
            // Runs on both paths. The update runnable was posted to the main thread before
            // doInBackground returned, so it runs ahead of this method on the same queue.
            initRecyclerView();
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_shopdetail_detail));
                List<NameValuePair> mainparams = new ArrayList<>(2);

                mainparams.add(new BasicNameValuePair("token", AppConfig.token));
                // The body carries the token, the order id from the intent and AppConfig.userLang,
                // form-encoded as UTF-8.
                mainparams.add(new BasicNameValuePair("order_id", order_id));
                mainparams.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                request.setEntity(new UrlEncodedFormEntity(mainparams, HTTP.UTF_8));
                HttpResponse response = httpclient.execute(request);
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity, HTTP.UTF_8);
                AppLog.debug("PendingOrderDetailApi", json);

                JSONObject jObj = new JSONObject(json);
                // getJSONObject throws if "order" is missing, so such a response is treated as a
                // failure and nothing reaches the UI thread.
                JSONObject data = jObj.getJSONObject("order");
                // Instead of returning the data, the task passes itself, the whole response and
                // the order object to OrderDetailUpdateTask. That runnable runs on the main
                // thread, where views may be changed.
                runOnUiThread(new OrderDetailUpdateTask(this, jObj, data));
            } catch (Exception e) { AppLog.error("InputStream", e.getLocalizedMessage());
                return "error";
            } finally {
                // Shuts down the connection manager after success and after failure alike.
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
