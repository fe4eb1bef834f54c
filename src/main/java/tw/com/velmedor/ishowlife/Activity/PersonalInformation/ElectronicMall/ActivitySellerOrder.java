/*
 * Lists the seller's orders, optionally bounded by start and end dates picked in date dialogs.
 * LoadSellerOrderTask runs on create, on the search button, and when a result with request code 10
 * comes back OK. Each run shows a progress dialog and posts the token, user language and any set
 * date bounds to the api_app_vencenter_inquire endpoint. It then queues SellerOrderListParser on
 * the UI thread with the parsed JSON. onPostExecute dismisses the dialog and rebuilds the list
 * adapter over orderList.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.listeners.product.SellerOrderItemListener;
import app.listeners.product.SellerOrderStartDateListener;
import app.listeners.product.SellerOrderEndDateListener;
import app.listeners.product.SellerOrderListParser;
import app.shop.ui.OrderAdapter;
import app.shop.ui.OrderItem;
import app.global.RecyclerItemClickListener;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick handles the two date layouts and the search button wired
 * in setClickListeners.
 */
public class ActivitySellerOrder extends AppCompatActivity implements View.OnClickListener {

        /**
         * Tag used when logging the raw response.
         */
        public final String TAG = ActivitySellerOrder.class.getSimpleName();

        public RecyclerView orderRecyclerView; //订单RecyclerView

        public LinearLayout startDateLayout;
        public LinearLayout endDateLayout;
        public TextView endDateText;
        public TextView startDateText;
        public TextView searchButton;
        public TextView noDataText;

        /**
         * "0" means no bound, and doInBackground sends start_time or end_time only when the value
         * differs from it. Both must be non-null before a task runs, since equals is called on
         * them; onCreate sets them first.
         */
        public String startTime;
        public String endTime;
        public String selectedStartDate;
        public String selectedEndDate;

        public int year;
        public int month;
        public int day;
        /**
         * Calendar.getInstance() runs once when the activity object is built and nothing here
         * updates it, so both pickers open on that date unless a date listener changes the
         * calendar.
         */
        public Calendar calendar = Calendar.getInstance();
        /**
         * Shared with the adapter built in showSellerOrders; the rows shown are whatever it holds
         * when the task finishes.
         */
        public ArrayList<OrderItem> orderList = new ArrayList<>();
        /**
         * showSellerOrders runs after every load, so without this flag three searches would attach
         * three listeners and the same tap would be handled three times.
         */
        private boolean itemTouchListenerAdded = false;

        /**
         * Each date listener gets this activity; the dialogs in onClick report the picked date to
         * them.
         */
        public DatePickerDialog.OnDateSetListener startDateListener = new SellerOrderStartDateListener( ActivitySellerOrder.this );
        public DatePickerDialog.OnDateSetListener endDateListener = new SellerOrderEndDateListener( ActivitySellerOrder.this );


        /**
         * 返回鍵
         */
        public void Back(View v) {
            this.finish();
        }

        /**
         * 顯示訂單
         */
        public void showSellerOrders()
        {
            // 建構RecyclerView
            orderRecyclerView.setHasFixedSize(true);
            orderRecyclerView.setNestedScrollingEnabled(false);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( this );
            orderRecyclerView.setLayoutManager( layoutManager );

            // Each load replaces the old adapter with a fresh one over the same orderList.
            OrderAdapter adapter = new OrderAdapter( orderList,this);
            orderRecyclerView.setAdapter( adapter );

            // 設定Recycler點擊事件->訂單內容
            if (!itemTouchListenerAdded) {
                itemTouchListenerAdded = true;
                orderRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                        this, new SellerOrderItemListener( this )
                ));
            }


        }


        /**
         * attachBaseContext
         */
        @Override
        public void attachBaseContext(Context newBase) {
            super.attachBaseContext(
                    PriceFormatter.wrapContext(newBase)
            );
        }


        /**
         * init
         */
        public void init()
        {
            // Must run after setContentView; setClickListeners and showSellerOrders both use these
            // views.
            orderRecyclerView = (RecyclerView)findViewById(R.id.order_tracking_recyclerview);
            startDateLayout = (LinearLayout)findViewById(R.id.start_date_linearlayout);
            endDateLayout = (LinearLayout)findViewById(R.id.end_date_linearlayout);
            endDateText = (TextView)findViewById(R.id.end_date);
            startDateText = (TextView)findViewById(R.id.start_date);
            searchButton = (TextView)findViewById(R.id.search);
            noDataText= (TextView)findViewById(R.id.no_data);


        }


        /**
         * set Click Listeners
         */
        public void setClickListeners()
        {
            // All three views report to this activity's onClick.
            startDateLayout.setOnClickListener(this);
            endDateLayout.setOnClickListener(this);
            searchButton.setOnClickListener(this);
        }


        /**
         * on Activity Result
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Only request code 10 with RESULT_OK reloads; any other result is ignored and the
            // list stays as it was.
            if(resultCode == RESULT_OK && requestCode == 10)
            {
                // 初始化訂單
                new  LoadSellerOrderTask().execute();
            }
        }


        /**
         * on Click
         *
         */
        @Override
        public void onClick(View view) {

            // 將用戶點擊觸發的動作，轉換為相對的事件。

            DatePickerDialog dialog = null;

            // dialog stays null for any other view id, so nothing is shown.
            switch( view.getId() )
            {
                // DatePickerDialog takes a zero-based month, and Calendar.MONTH already is one, so
                // the calendar fields pass straight through.
                case R.id.end_date_linearlayout:

                    // 選擇日期事件
                    dialog = new DatePickerDialog(
                            this,
                            endDateListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );

                    break;

                // Starts a load with the current startTime and endTime without waiting for a
                // running one, so two quick taps start two tasks.
                case R.id.search:

                    // 請求訂單資訊訊息
                    new  LoadSellerOrderTask().execute();

                    break;

                case R.id.start_date_linearlayout:

                    // 選擇日期事件
                    dialog = new DatePickerDialog(
                            this,
                            startDateListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );

                    break;
            }

            // Only the two date layouts create a dialog, so a search tap skips this.
            if( dialog != null )
                dialog.show();
        }


        /**
         * 主執行緒
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {

                super.onCreate(savedInstanceState);
                setContentView( R.layout.activity_electronic_mall_order_tracking );
                // A global flag: set on create and resume, cleared on pause.
                AppConfig.inForeground = true;

                for(int i=0; i<5;i++){
                        continue;
                }
                //  初始化開始&結束時間
                startTime = "0";
                endTime   = "0";

                // 連接屬性
                init();
                // Listeners are attached only after init has found their views; the first load
                // below then runs with both bounds at "0", so no dates are sent.
                setClickListeners();

                new  LoadSellerOrderTask().execute();
        }

        @Override
        public void onPause() {
                super.onPause();
                AppConfig.inForeground = false;
        }

        @Override
        public void onResume() {
                super.onResume();
                // Clears the launcher icon badge count on every resume.
                me.leolin.shortcutbadger.ShortcutBadger.removeCount( this );
                AppConfig.inForeground = true;
        }


        /**
         *
         * @物流訊息執行緒
         */
        public class LoadSellerOrderTask extends AsyncTask<String, Void, String>
        {

                /**
                 * Set in onPreExecute and dismissed in onPostExecute; each task run has its own
                 * dialog.
                 */
                public ProgressDialog progressDialog;

                // Lets helper classes reach the activity that runs this task.
                public ActivitySellerOrder getActivity() {
                        return ActivitySellerOrder.this;
                }

                /**
                 * show is a static method of ProgressDialog, so it is reached through the field
                 * before the field has a value; the returned indeterminate dialog is stored for
                 * onPostExecute.
                 */
                @Override
                public void onPreExecute() {
                        // 更換讀取內容顯示
                        progressDialog = progressDialog.show(
                                ActivitySellerOrder.this,
                                null,
                                getResources().getString(R.string.loading_text),
                                true
                        );
                }

                @Override
                public void onPostExecute(String result) {
                        // Runs after failed requests too, so the dialog still closes and the list
                        // is redrawn from the existing orderList contents.
                        progressDialog.dismiss();
                        // 繪製訂單介面
                        showSellerOrders();
                }

                @Override
                public String doInBackground(String... strings) {

                        HttpClient httpClient = new DefaultHttpClient();
                        try {
                                HttpPost httpPost = new HttpPost(
                                        AppConfig.LOCAL + getResources().getString(R.string.api_app_vencenter_inquire)
                                );

                                // Capacity 2 covers the two fixed parameters; with both dates set
                                // the list grows to four entries.
                                List<NameValuePair> httpParameters = new ArrayList<>(2);
                                httpParameters.add(new BasicNameValuePair("token", AppConfig.token ));
                                httpParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                                // Example: with startTime "0" and endTime set, only end_time is
                                // sent, so the query is bounded on one side only.
                                if (!startTime.equals("0")) {
                                        AppLog.debug("Starting",startTime);
                                        httpParameters.add(new BasicNameValuePair("start_time", startTime));
                                }

                                if (!endTime.equals("0")) {
                                        AppLog.debug("Ending",endTime);
                                        httpParameters.add(new BasicNameValuePair("end_time", endTime));
                                }

                                try {
                                        // An encoding failure is only printed, and the post goes
                                        // out without a body.
                                        httpPost.setEntity(new UrlEncodedFormEntity(httpParameters, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                }

                                try {
                                        // Any network, read or JSON failure skips the parser and
                                        // is only printed; the task still returns null.
                                        HttpResponse httpResponse = httpClient.execute(httpPost);
                                        HttpEntity httpEntity = httpResponse.getEntity();

                                        String response = EntityUtils.toString(httpEntity, "UTF-8");
                                        // Logged before parsing, so a reply that is not valid JSON
                                        // still shows up in the debug log.
                                        AppLog.debug(TAG, response);
                                        JSONObject jsonObject = new JSONObject(response);

                                        /// 呼叫解析物流訊息物件
                                        runOnUiThread( new SellerOrderListParser(
                                                LoadSellerOrderTask.this, jsonObject ));
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        } catch (Exception e) {
                                // Catches failures outside the inner blocks, such as building the
                                // request or a null date field.
                                AppLog.error("InputStream", e.getLocalizedMessage());
                        } finally {
                                // Shuts down the client made for this run on every path.
                                httpClient.getConnectionManager().shutdown();
                        }

                        return null;
                }
        }
}
