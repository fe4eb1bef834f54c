/*
 * Shows one return-and-refund application. onCreate reads the orderitem_id extra and starts
 * LoadReturnDetailTask, which posts the token, user language and that id to the return request
 * detail API on a background thread. The task then queues ReturnDetailLoader on the UI thread with
 * the parsed JSON. When the task ends, onPostExecute calls showDetail, which fills the header
 * views, chat buttons and option list from the first entry of details. showDetail reads only
 * details, so whatever fills it has to finish before onPostExecute runs.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.product.ReturnDetailButtonOneListener;
import app.listeners.product.ReturnDetailButtonTwoListener;
import app.listeners.product.ReturnDetailLoader;
import app.shop.ui.OrderDetailAdapter;
import app.shop.ui.ProductItem;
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

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

//退貨退款申請 單
public class ActivityReturnApplicationDetail extends AppCompatActivity {

    public String orderItemId;
    public RecyclerView recycler_view;
    public OrderDetailAdapter adapter;
    /**
     * Only the first element is read, by showDetail; an empty list leaves every header view and
     * click listener unset.
     */
    public ArrayList<ProductItem> details = new ArrayList<>();

    /**
     * 返回鍵
     */
    public void Back(View v) {
        this.finish();
    }


    /**
     *
     * 顯示訂單詳細
     */
     public void showDetail() {

         // Stays null when details is empty, which also skips the adapter below, so the list gets
         // a layout manager but no rows.
         ProductItem detail = null;

         if(details.size() > 0)
         {
             // Any later entries in details are ignored.
             detail = details.get(0);

             ((TextView)findViewById(R.id.return_id)).setText( detail.vid );
             ((TextView)findViewById(R.id.order_date)).setText( detail.title );
             ((TextView)findViewById(R.id.order_id)).setText( detail.subtitle );
             ((TextView)findViewById(R.id.member_name)).setText( detail.imageUrl );
             ((TextView)findViewById(R.id.whether_arrived)).setText( detail.count );
             ((TextView)findViewById(R.id.item_id)).setText( detail.storeUserId );
             ((TextView)findViewById(R.id.order_tracking_total)).setText( detail.note + detail.amount );
             ((TextView)findViewById(R.id.fare)).setText( detail.price );

             //==========================================================================================

             // chat
             findViewById(R.id.chat).setOnClickListener( new ReturnDetailButtonOneListener( ActivityReturnApplicationDetail.this, detail ) );

             // chat text
             findViewById(R.id.chat_text).setOnClickListener( new ReturnDetailButtonTwoListener( ActivityReturnApplicationDetail.this, detail ) );
         }

         // Layout setup runs on every call, even without an entry, so the list is configured
         // before any adapter is attached.
         recycler_view.setHasFixedSize(true);
         recycler_view.setNestedScrollingEnabled(false);
         RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
         recycler_view.setLayoutManager( layoutManager );

         if( detail != null )
         {
             // Built from the first entry's options and note; each showDetail call makes a new
             // adapter rather than updating the old one.
             adapter = new OrderDetailAdapter( detail.options, detail.note, ActivityReturnApplicationDetail.this );
             recycler_view.setAdapter( adapter );
         }


     }



    /**
     * 開啟聊天室
     */
    public void openChatRoom(ProductItem detail)
    {
        // Both extras come from the given entry: imageUrl is sent as user_username and id as
        // profile_nickname.
        Intent intent = new Intent(this, ActivityChatRoom.class);
        intent.putExtra("user_username", detail.imageUrl);
        intent.putExtra("profile_nickname", detail.id);

        startActivity(intent);
    }


    /**
     *
     *
     * attachBaseContext
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Every base context is first passed through PriceFormatter.wrapContext, so later lookups
        // such as getResources in the task go through what it returns.
        super.attachBaseContext( PriceFormatter.wrapContext(newBase));
    }


    /**
     * 連接屬性
     *
     */
    public void init()
    {
        // Must run after setContentView, because findViewById searches the inflated layout;
        // showDetail relies on recycler_view being set here.
        recycler_view = (RecyclerView)findViewById(R.id.recyclerview);
    }


    /**
     * 主執行緒
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_return_application_detail);
        // init comes before the task starts, so recycler_view is ready when showDetail runs.
        init();

        //==========================================================================================

        orderItemId = getIntent().getStringExtra("orderitem_id");

        // 連線取得訂單詳細資訊
        new LoadReturnDetailTask().execute();
    }

    //==========================================================================================

    /*
     *
     * @訂單詳細訊息之間線程
     */

    public class LoadReturnDetailTask extends AsyncTask<String, Void, String>
    {
        /**
         * Holds the outer activity so code that receives only the task can reach it.
         */
        public final ActivityReturnApplicationDetail activity = ActivityReturnApplicationDetail.this;
        /**
         * Ignores result, which doInBackground always leaves null, and rebuilds the screen from
         * details.
         */
        @Override
        public void onPostExecute(String result) {

            // 建構訂單詳細表格
            showDetail();
        }

        @Override
        public String doInBackground(String... strings) {

            // A new client is made for each run; the finally block shuts down its connection
            // manager whether the request succeeds or throws.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by the path string resource.
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_returnrequest_detail));

                List<NameValuePair> httpParameters = new ArrayList<>();

                // 帶入Token user_lang，使抓到的data與user相關
                httpParameters.add(new BasicNameValuePair("token", AppConfig.token));
                httpParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                // orderItemId is read in onCreate before the task starts.
                httpParameters.add(new BasicNameValuePair("orderitem_id", orderItemId ));


                try {
                    // If UTF-8 is unsupported, the exception is only printed and the post is sent
                    // without a body.
                    httpPost.setEntity(new UrlEncodedFormEntity(httpParameters, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 連線
                try {
                    // The body is decoded as UTF-8 and must parse as a JSON object. Any network,
                    // read or parse failure jumps to the catch below, and the loader is never
                    // queued.
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String response = EntityUtils.toString(httpEntity, "UTF-8");
                    // create the JSONobject
                    JSONObject jsonObject = new JSONObject(response);       // 取得 json Object

                    // Logged only after the JSON parse succeeds, so a malformed reply never
                    // reaches this line.
                    AppLog.debug("ReturnRequestDetail:", response);             // 回傳資料


                    // 取得退貨退款申請資料並顯示
                    runOnUiThread( new ReturnDetailLoader( LoadReturnDetailTask.this, jsonObject ) );



                } catch (Exception e) {
                    // Errors are only printed: doInBackground still returns null, and
                    // onPostExecute still runs showDetail with whatever details holds.
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Catches failures outside the inner blocks, such as building the request.
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }
    }

}
