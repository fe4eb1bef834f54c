/*
 * Lists the user's return orders. onCreate inflates the layout, init looks up the RecyclerView,
 * and then LoadReturnOrdersTask posts the token and user language to the return orders endpoint.
 * On success the parsed JSON goes to ParseCancelOrdersRunnable on the main thread, and
 * onPostExecute then builds the adapter over returnOrders and switches between the list and the
 * no-item layout. The activity and its task share returnOrders, and setupRecyclerView needs init
 * to have set returnRecyclerView first. The lifecycle callbacks keep AppConfig.inForeground
 * current and clear the launcher badge on resume.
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

import app.global.PriceFormatter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.AppLog;
import app.listeners.product.ParseCancelOrdersRunnable;
import app.listeners.product.ReturnInquiryItemListener;
import app.shop.ui.ReturnInquiryItem;
import app.shop.ui.MallReturnInquiryAdapter;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityMallReturnInquiry extends AppCompatActivity {
    public ArrayList<ReturnInquiryItem> returnOrders;
    public RecyclerView returnRecyclerView;
    public String returnFilter;

    public ActivityMallReturnInquiry() {
        super();
        // Created in the constructor so the list exists before the first load reaches
        // setupRecyclerView.
        this.returnOrders = new ArrayList<ReturnInquiryItem>();
        this.returnFilter = "";
    }

    public void Back(final View view) {
        this.finish();
    }

    /**
     * Builds a fresh adapter over returnOrders and reads the list size once, at call time: with 0
     * orders the no-item layout shows and the list is hidden, and with 3 orders it is the reverse.
     * Each call also adds one more item touch listener to the same RecyclerView, which routes taps
     * to ReturnInquiryItemListener.
     */
    public void setupRecyclerView() {
        this.returnRecyclerView.setHasFixedSize(true);
        this.returnRecyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.returnRecyclerView.setLayoutManager(layoutManager);
        final MallReturnInquiryAdapter returnInquiryAdapter = new MallReturnInquiryAdapter(this.returnOrders, this);
        this.returnRecyclerView.setAdapter(returnInquiryAdapter);
        this.returnRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ReturnInquiryItemListener(this)));
        this.findViewById(R.id.layout_noitem).setVisibility(returnOrders.size() == 0 ? View.VISIBLE : View.GONE);
        this.returnRecyclerView.setVisibility(returnOrders.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attachBaseContext(final Context context) {
        // attachBaseContext runs before onCreate, so the resources and strings this screen reads
        // come through the context that PriceFormatter.wrapContext returns.
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    public void init() {
        this.returnRecyclerView = (RecyclerView)this.findViewById(R.id.return_recyclerview);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_electronic_mall_return_inquiry);
        // inForeground is set true on create and resume and false on pause, so it follows whether
        // this screen is in front.
        AppConfig.inForeground = true;
        this.init();
        // The load starts only after init, because onPostExecute calls setupRecyclerView, which
        // uses returnRecyclerView.
        new LoadReturnOrdersTask().execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count each time the screen returns to the front.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public class LoadReturnOrdersTask extends AsyncTask<String, Void, String> {
        /**
         * Public handle on the enclosing activity for code that holds only this task, such as the
         * runnable the task passes itself to.
         */
        public final ActivityMallReturnInquiry activity = ActivityMallReturnInquiry.this;
        @Override
        public void onPostExecute(final String s) {
            // Runs whether or not the request succeeded; s is non-null when it failed, and the
            // no-item layout then gives way to a load failure message. The parse runnable was
            // posted to the UI thread before doInBackground returned, so it runs before this.
            ActivityMallReturnInquiry.this.setupRecyclerView();
            if (s != null) {
                ActivityMallReturnInquiry.this.findViewById(R.id.layout_noitem).setVisibility(View.GONE);
                Toast.makeText(ActivityMallReturnInquiry.this, "Failed to load return orders.", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns null on success and "error" on any failure. This is the reverse of the product
         * tasks in ActivityManageProduct, which return the body on success and null on failure.
         */
        @Override
        public String doInBackground(final String... array) {
            try {
                // A new client is made for each request, and the finally block below shuts its
                // connection manager down whether or not the request succeeds.
                final HttpClient httpClient = new DefaultHttpClient();
                final HttpEntityEnclosingRequestBase request = new HttpPost(AppConfig.LOCAL + ActivityMallReturnInquiry.this.getResources().getString(R.string.api_app_returnorders));
                final List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                list.add(new BasicNameValuePair("token", AppConfig.token));
                list.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                try {
                    request.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                }
                catch (UnsupportedEncodingException ex4) {
                    ex4.printStackTrace();
                }
                try {
                    // Network and JSON failures are printed here and reported as a load failure.
                    final String entityUtils = EntityUtils.toString(httpClient.execute(request).getEntity(), "UTF-8");
                    final JSONObject jsonObject = new JSONObject(entityUtils);
                    AppLog.debug("ReturnOrders:", entityUtils);
                    // The runnable is queued on the main thread, so its work runs there rather
                    // than on this background thread.
                    ActivityMallReturnInquiry.this.runOnUiThread(new ParseCancelOrdersRunnable(this, jsonObject));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return "error";
                }
                finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            catch (Exception ex2) {
                AppLog.error("InputStream", ex2.getLocalizedMessage());
                return "error";
            }
            // Reached only when the inner try completed, so null tells onPostExecute that the list
            // loaded.
            return null;
        }
    }
}
