/*
 * Shows the summary of a finished order. onCreate reads the "order_id" extra, binds the text views
 * and starts a background POST that asks the server for that order's details. When the reply's
 * status is "true", its "order" object goes to OrderDetailsUpdater on the UI thread. Any other
 * reply, and any error, is only logged and leaves the views as laid out. The lifecycle callbacks
 * keep the shared AppConfig.inForeground flag and clear the launcher badge.
 */
package tw.com.velmedor.ishowlife.Activity.Cart;

import android.support.v7.app.AppCompatActivity;
import me.leolin.shortcutbadger.ShortcutBadger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.cart.payment.callbacks.OrderDetailsUpdater;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityCartFinish extends AppCompatActivity implements View.OnClickListener
{
    public TextView address;
    public TextView backButton;
    public TextView date;
    public TextView name;
    public TextView note;
    public TextView orderIdView;
    public TextView paymentView;
    public TextView phone;
    public TextView title;
    public TextView total;
    /**
     * Set from the intent in onCreate before the fetch task starts, which sends it as the order_id
     * form field.
     */
    public String orderId;

    /*
     * 按鈕事件
     */
    public void BackCart(final View view)
    {
        this.setResult(RESULT_OK);
        this.finish();
    }

    /*
     * 包裝基礎 Context
     */
    @Override
    public void attachBaseContext(final Context context)
    {
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    /*
     * 初始化元件
     */
    public void init()
    {
        this.backButton = (TextView) this.findViewById(R.id.back_to_main_activity);
        this.orderIdView = (TextView) this.findViewById(R.id.order_id);
        this.date = (TextView) this.findViewById(R.id.date);
        this.total = (TextView) this.findViewById(R.id.total);
        this.paymentView = (TextView) this.findViewById(R.id.payment);
        this.address = (TextView) this.findViewById(R.id.address);
        this.name = (TextView) this.findViewById(R.id.name);
        this.phone = (TextView) this.findViewById(R.id.phone);
        this.note = (TextView) this.findViewById(R.id.note);
        this.title = (TextView) this.findViewById(com.facebook.R.id.title);
    }

    /*
     * 設置按鈕事件
     */
    public void setClickListeners() {
        // Only the back button is wired here; onClick handles just its id.
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Finishes without setting a result, unlike BackCart and onBackPressed, which set RESULT_OK
     * first.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.back_to_main_activity) {
            this.finish();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_cart_finish);
        AppConfig.inForeground = true;
        // Read before the task is started, because the task's background thread reads this field.
        this.orderId = this.getIntent().getStringExtra("order_id");
        this.init();
        this.setClickListeners();
        // Started only after init and setClickListeners, so the view fields are bound before any
        // reply reaches the UI thread.
        new FetchOrderDetailTask().execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /*
     * 取得訂單詳情
     */
    public class FetchOrderDetailTask extends AsyncTask<String, Void, String> {
        public final ActivityCartFinish activity = ActivityCartFinish.this;
        @Override
        public String doInBackground(final String... array) {
            // A new client per request; the finally block shuts down its connection manager
            // whether the call succeeds or fails.
            final HttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by the api_app_shopdetail_detail string
                // resource.
                final HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase = new HttpPost(AppConfig.LOCAL + ActivityCartFinish.this.getResources().getString(R.string.api_app_shopdetail_detail));
                final List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>(2);
                list.add(new BasicNameValuePair("token", AppConfig.token));
                list.add(new BasicNameValuePair("order_id", ActivityCartFinish.this.orderId));
                // Three form fields go out, URL-encoded as UTF-8: token, order_id and user_lang.
                list.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                try {
                    httpEntityEnclosingRequestBase.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                }
                catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                }
                try {
                    // The body is decoded as UTF-8. A non-JSON body, or a missing "status" or
                    // "order" key, throws and lands in the catch below, so nothing is shown.
                    final String string = EntityUtils.toString(httpClient.execute(httpEntityEnclosingRequestBase).getEntity(), "UTF-8");
                    final JSONObject jsonObject = new JSONObject(string);
                    AppLog.info("CART", string);
                    // Status is compared as the string "true"; any other value skips the update
                    // without feedback.
                    if (jsonObject.getString("status").equals("true")) {
                        final JSONObject jsonObject2 = jsonObject.getJSONObject("order");
                        // UI changes must run on the main thread, so the update is posted through
                        // runOnUiThread with the task and the order object.
                        ActivityCartFinish.this.runOnUiThread(new OrderDetailsUpdater(this, jsonObject2));
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            catch (Exception ex3) {
                // Catches failures outside the request call, such as an invalid URL when the
                // HttpPost is built.
                AppLog.error("InputStream", ex3.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }
            // The result is always null; all UI work is done through runOnUiThread, and
            // onPostExecute does nothing.
            return null;
        }

        @Override
        public void onPostExecute(final String s) {
        }
    }
}
