/*
 * Shows one order's details, offers a chat link and a return request, and reloads the order
 * whenever the shared AppConfig.orderRefreshFlag is non-empty. onCreate reads the "order_id" and
 * "style" extras, finds the views in init, wires the clicks, and sets the flag so the first
 * onResume starts LoadDetailTask. The task posts the order id, hands the parsed JSON to an
 * OrderDetailLoader run on the main thread, and then setupRecyclerView binds the static items
 * list. ActivityOrderReturnProduct searches that same static list by id.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.order.ProfileOrderDetailItemClickListener;
import app.listeners.order.OrderDetailLoader;
import app.shop.ui.OrderDetailProductAdapter;
import app.shop.ui.OrderDetailProductItem;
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

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnOrder;

public class ActivityProfileOrderDetail
        extends AppCompatActivity
        implements View.OnClickListener {

    public String TAG = ActivityProfileOrderDetail.class.getSimpleName();

    /**
     * Static and shared with ActivityOrderReturnProduct. No method here assigns it, and
     * setupRecyclerView passes it to the adapter as it stands.
     */
    public static ArrayList<OrderDetailProductItem> items;

    public TextView orderNumText;
    public TextView orderDateText;
    public TextView storeNameText;
    public TextView storePhoneText;
    public TextView pickUpPersonText;
    public TextView orderAddressText;
    public TextView deliveryMethodText;
    public TextView payInformationText;
    public TextView sendTimeText;
    public TextView orderStatusText;
    public TextView orderNoteText;
    public RecyclerView detailRecyclerView;
    public TextView deliveryFareText;
    public TextView orderTotalText;
    public ImageView chatIcon;
    public TextView returnProductButton;

    /**
     * Forwarded to ActivityChatRoom as the "user_username" and "profile_nickname" extras.
     */
    public String chatUsername;
    public String chatNickname;

    public String orderId;
    /**
     * style starts as "normal" and is restored to it in onCreate when the extra is missing. While
     * isCanceled is empty, the return button is active.
     */
    public String style = "normal";
    public String isCanceled = "";

    public static String getTag(ActivityProfileOrderDetail detail) {
        return detail.TAG;
    }

    public void Back(View v) {
        finish();
    }

    /**
     * Binds the static items list with the same adapter class the return screen uses. It is called
     * after each successful load.
     */
    public void setupRecyclerView() {
        detailRecyclerView.setHasFixedSize(true);
        detailRecyclerView.setNestedScrollingEnabled(false);
        // Use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        detailRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter mAdapter = new OrderDetailProductAdapter(items, this);

        detailRecyclerView.setAdapter(mAdapter);
        detailRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ProfileOrderDetailItemClickListener(this)));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    public void init() {
        detailRecyclerView = (RecyclerView)findViewById(R.id.order_detail_recyclerview);
        orderNumText = (TextView)findViewById(R.id.order_num);
        orderDateText = (TextView)findViewById(R.id.order_date);
        storeNameText = (TextView)findViewById(R.id.store_name);
        storePhoneText = (TextView)findViewById(R.id.store_phone);
        pickUpPersonText = (TextView)findViewById(R.id.pick_up_person);
        orderAddressText = (TextView)findViewById(R.id.order_address);
        deliveryMethodText = (TextView)findViewById(R.id.order_delivery_method);
        payInformationText = (TextView)findViewById(R.id.order_pay_imformation);
        sendTimeText = (TextView)findViewById(R.id.send_time);
        orderStatusText = (TextView)findViewById(R.id.order_status);
        orderNoteText = (TextView)findViewById(R.id.order_note);
        chatIcon = (ImageView)findViewById(R.id.chat);
        returnProductButton = (TextView)findViewById(R.id.return_product);
        deliveryFareText = (TextView)findViewById(R.id.order_delivery_fare);
        orderTotalText = (TextView)findViewById(R.id.order_total);
    }

    /**
     * Must run after init, which assigns returnProductButton and chatIcon. The chat_text view is
     * looked up directly.
     */
    public void setClickListeners() {
        returnProductButton.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        findViewById(R.id.chat_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The chat icon and its text share one case, so both open the same chat room.
        switch (v.getId()) {
            case R.id.chat_text:
            case R.id.chat:
                Intent intent = new Intent(this, ActivityChatRoom.class);
                intent.putExtra("user_username", chatUsername);
                intent.putExtra("profile_nickname", chatNickname);
                startActivity(intent);
                break;

            case R.id.return_product:
                // A non-empty isCanceled turns off the return flow, and the tap then does nothing.
                // ActivityReturnOrder receives only the order id.
                if (isCanceled.isEmpty()) {
                    intent = new Intent(this, ActivityReturnOrder.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_order_detail);
        AppConfig.inForeground = true;

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // getStringExtra returns null when the extra is absent, which is why the default is
        // restored here.
        style = intent.getStringExtra("style");
        if (style == null)
            style = "normal";
        AppLog.debug(TAG, "style=" + style);

        init();
        setClickListeners();
        // Setting the flag here makes the onResume that follows creation load the detail, so the
        // first load and later refreshes take one path.
        AppConfig.orderRefreshFlag = "Y";
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;

        // Clearing the flag before starting the task means one resume starts at most one load.
        // Anything that sets the flag to "Y", such as a successful return request, makes the next
        // resume load again.
        if (!AppConfig.orderRefreshFlag.isEmpty()) {
            AppConfig.orderRefreshFlag = "";
            new LoadDetailTask().execute(orderId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    public class LoadDetailTask extends AsyncTask<String, Void, String> {
        /**
         * Kept for the failure toast in onPostExecute; OrderDetailLoader is given this task.
         */
        public final ActivityProfileOrderDetail activity = ActivityProfileOrderDetail.this;
        @Override
        public String doInBackground(String... strings) {

            HttpClient httpClient = new DefaultHttpClient();
            try{
                // The endpoint is AppConfig.LOCAL followed by the api_app_shopdetail_detail string
                // resource.
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_shopdetail_detail));
                List<NameValuePair> pairs = new ArrayList<>();
                pairs.add(new BasicNameValuePair("token", AppConfig.token));
                pairs.add(new BasicNameValuePair("order_id", orderId));
                pairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                // The token (first entry) is kept out of the log
                AppLog.debug("ShopDetailApi", pairs.subList(1, pairs.size()).toString());

                // An encoding failure is only printed, and the post proceeds with no body.
                try {
                    post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                HttpResponse response = httpClient.execute(post);
                String resonse = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject jsonObject = new JSONObject(resonse);
                AppLog.debug("ShopDetailDetailApi:", resonse);

                // doInBackground runs off the main thread, so the JSON reaches OrderDetailLoader
                // through runOnUiThread. It is queued on the main thread before the task returns,
                // so it runs ahead of onPostExecute.
                runOnUiThread(new OrderDetailLoader(this, jsonObject));
            }catch(Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
                // Returning "error" from the catch still runs the finally block before the value
                // reaches onPostExecute.
                return "error";
            }finally{
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // A failed request keeps the current list and lets the next resume load again.
            if (s != null) {
                AppConfig.orderRefreshFlag = "Y";
                Toast.makeText(activity, "Unable to load the order detail.", Toast.LENGTH_SHORT).show();
                return;
            }
            setupRecyclerView();
        }
    }
}
