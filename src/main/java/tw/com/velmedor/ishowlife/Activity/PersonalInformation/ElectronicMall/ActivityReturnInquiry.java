/*
 * Lists the user's return and refund orders. onCreate starts LoadReturnInquiryTask, which posts
 * the token and user language to the return inquiry API, parses the reply as JSON and queues
 * ReturnInquiryLoader on the UI thread with the task. onPostExecute then calls showInquiries. That
 * method binds inquiries to a ReturnInquiryAdapter, attaches an item click listener and switches
 * between the list and the no-item layout. The task returns null on success and "error" on
 * failure, and onPostExecute turns a failure into a toast.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.product.ReturnInquiryItemClickListener;
import app.listeners.product.ReturnInquiryLoader;
import app.shop.ui.OrderRecord;
import app.shop.ui.ReturnInquiryAdapter;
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
 * 退貨退款查詢
 */
public class ActivityReturnInquiry extends AppCompatActivity {
    public RecyclerView returnRecyclerView;
    /**
     * Read by showInquiries when the task finishes; its size decides whether the list or the
     * no-item layout is visible.
     */
    public ArrayList<OrderRecord> inquiries = new ArrayList<>();


    /**
     * 返回鍵
     */
    public void Back(View v) {
        this.finish();
    }

    /**
     * 顯示退貨退款查詢
     */
    public void showInquiries()
    {
        returnRecyclerView.setHasFixedSize(true);
        returnRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( this );
        returnRecyclerView.setLayoutManager( layoutManager );
        // A new adapter is made on every call, with inquiries passed straight in.
        ReturnInquiryAdapter adapter = new ReturnInquiryAdapter(inquiries, this);
        returnRecyclerView.setAdapter(adapter);
        // Adds a new touch listener each time this runs; here that is once per task run, from
        // onPostExecute.
        returnRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ReturnInquiryItemClickListener(this)));

        // 無退貨退款訂單時顯示 noitem layout
        findViewById(R.id.layout_noitem).setVisibility(inquiries.size() == 0? View.VISIBLE:View.GONE);
        // Zero entries hide the list and show layout_noitem.
        // Any entry does the reverse.
        returnRecyclerView.setVisibility(inquiries.size() == 0? View.GONE:View.VISIBLE);
    }


    /**
     * attachBaseContext
     */
    @Override
    public void attachBaseContext(Context newBase) {

        // The base context is passed through PriceFormatter.wrapContext before the activity uses
        // it.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }


    /**
     * init
     */
    public void init()
    {
        // Must follow setContentView; showInquiries reads returnRecyclerView.
        returnRecyclerView = (RecyclerView)findViewById(R.id.return_recyclerview);
    }

    /**
     * 主執行緒
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_inquiry);
        // A global flag: set on create and resume, cleared on pause.
        AppConfig.inForeground = true;
        init();


        // Started after init, so showInquiries finds the list view when the task finishes.
        new LoadReturnInquiryTask().execute();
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

    /************************************************************************************************
     *  =============== 呼叫伺服器退貨退款訂單查詢 ===============
     *
     */
    public class LoadReturnInquiryTask extends AsyncTask<String, Void, String>
    {
        /**
         * Supplies the context for the failure toast in onPostExecute.
         */
        public final ActivityReturnInquiry activity = ActivityReturnInquiry.this;
        @Override
        public void onPostExecute(String result) {

            // Runs even when the request failed. The no-item layout is then hidden and a load
            // failure message is shown.
            showInquiries();
            // Worked case, a failed load with an empty list: showInquiries shows layout_noitem and
            // hides the list, then this branch hides layout_noitem too, leaving only the toast.
            if (result != null) {
                findViewById(R.id.layout_noitem).setVisibility(View.GONE);
                Toast.makeText(activity, "Failed to load return orders.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public String doInBackground(String... strings) {

            HttpClient httpClient = new DefaultHttpClient();
            try {

                // The endpoint is AppConfig.LOCAL followed by the path string resource.
                HttpPost httpPost = new HttpPost( AppConfig.LOCAL + getResources().getString(R.string.api_app_returnpdsinquire) );

                List<NameValuePair> httpParameters = new ArrayList<>();

                // 帶入Token user_lang，使抓到的data與user相關
                // POST 會員token 和 language
                httpParameters.add(new BasicNameValuePair("token", AppConfig.token));
                httpParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {
                    // An encoding failure is only printed, and the post goes out without a body.
                    httpPost.setEntity(new UrlEncodedFormEntity(httpParameters, "UTF-8"));

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }

                // 取回回傳data
                try {
                // Any failure from here through the JSON parse returns "error" early; the finally
                // block still shuts the client down.
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                String response = EntityUtils.toString(httpEntity, "UTF-8");         // 取得回傳String JSON OUTPUT
                JSONObject jsonObject = new JSONObject(response);                   // 取得 json Object
                // Logged only after the reply has parsed as JSON.
                AppLog.debug("ReturnPdsInquire:", response);


                // 解析ＪＳＯＮ資料
                runOnUiThread( new ReturnInquiryLoader( LoadReturnInquiryTask.this, jsonObject ) );
                } catch (Exception e) {
                    // Network and JSON errors are printed and reported as a load failure, so the
                    // loader is skipped.
                    e.printStackTrace();
                    return "error";
                }
            } catch (Exception e) {
                // Catches failures before the inner block, such as building the request.
                AppLog.error("InputStream", e.getLocalizedMessage());
                return "error";
            } finally {
                // Runs on every path, including the early error returns.
                httpClient.getConnectionManager().shutdown();
            }

            // The result is null on success and non-null on a load failure.
            return null;
        }
    }

}
