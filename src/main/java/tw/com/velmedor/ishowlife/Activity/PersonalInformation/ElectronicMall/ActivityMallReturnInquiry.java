package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import a.b.i.a.m_2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.PriceFormatter;
import app.global.RecyclerItemClickListener;
import app.common.core.main.global.UserSession;
import app.common.core.main.global.Logger;
import app.listeners.product.ParseCancelOrdersRunnable;
import app.listeners.product.ReturnInquiryItemListener;
import app.shop.ui.ProductInfo5;
import app.shop.ui.ReturnInquiryAdapter2;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import i.a.a.b_2;

/**
 * Screen listing the user's return orders. They are fetched once in onCreate, and the list is
 * built only after that fetch task finishes.
 */
public class ActivityMallReturnInquiry extends m_2 {
    public ArrayList<ProductInfo5> returnOrders;
    public RecyclerView returnRecyclerView;
    public String returnFilter;

    public ActivityMallReturnInquiry() {
        super();
        // Starts empty so setupRecyclerView can run even when no orders were parsed. An empty list
        // shows the no-item layout instead.
        this.returnOrders = new ArrayList<ProductInfo5>();
        this.returnFilter = "";
    }

    public void Back(final View view) {
        this.finish();
    }

    public void setupRecyclerView() {
        this.returnRecyclerView.setHasFixedSize(true);
        this.returnRecyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.returnRecyclerView.setLayoutManager(layoutManager);
        final ReturnInquiryAdapter2 returnInquiryAdapter = new ReturnInquiryAdapter2(this.returnOrders, this);
        this.returnRecyclerView.setAdapter(returnInquiryAdapter);
        this.returnRecyclerView.a(new RecyclerItemClickListener(this, new ReturnInquiryItemListener(this)));
        // Exactly one of the empty-state layout and the list is visible, chosen by the list size
        // at the moment this runs.
        this.findViewById(R.id.layout_noitem).setVisibility(returnOrders.size() == 0 ? View.VISIBLE : View.GONE);
        this.returnRecyclerView.setVisibility(returnOrders.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attachBaseContext(final Context context) {
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    public void init() {
        this.returnRecyclerView = (RecyclerView)this.findViewById(R.id.return_recyclerview);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_electronic_mall_return_inquiry);
        // isForeground is set true on create and resume and false on pause, so it follows whether
        // this screen is in front.
        UserSession.isForeground = true;
        this.init();
        new LoadReturnOrdersTask().execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        UserSession.isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.ka(this);
        UserSession.isForeground = true;
    }

    /**
     * Posts token and user_lang to the return-orders API. The response goes to
     * ParseCancelOrdersRunnable on the UI thread, and onPostExecute then builds the list.
     */
    public class LoadReturnOrdersTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPostExecute(final String s) {
            // Runs whether or not the request succeeded, because doInBackground always returns
            // null. The parse runnable was posted to the UI thread before doInBackground returned,
            // so it runs before this.
            ActivityMallReturnInquiry.this.setupRecyclerView();
        }

        @Override
        public String doInBackground(final String... array) {
            try {
                final HttpClient httpClient = new DefaultHttpClient();
                final HttpEntityEnclosingRequestBase request = new HttpPost(UserSession.LOCAL + ActivityMallReturnInquiry.this.getResources().getString(R.string.api_app_returnorders));
                final List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                list.add(new BasicNameValuePair("token", UserSession.token));
                list.add(new BasicNameValuePair("user_lang", UserSession.userLang));
                try {
                    // The form is UTF-8 encoded so non-ASCII values survive. If encoding fails,
                    // the request goes out without a body.
                    request.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                }
                catch (UnsupportedEncodingException ex4) {
                    ex4.printStackTrace();
                }
                try {
                    // Network and JSON failures are printed and swallowed here. The task still
                    // completes and returns null.
                    final String entityUtils = EntityUtils.toString(httpClient.execute(request).getEntity(), "UTF-8");
                    final JSONObject jsonObject = new JSONObject(entityUtils);
                    Logger.debug("ReturnOrders:", entityUtils);
                    ActivityMallReturnInquiry.this.runOnUiThread(new ParseCancelOrdersRunnable(this, jsonObject));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            catch (Exception ex2) {
                Logger.error("InputStream", ex2.getLocalizedMessage());
            }
            return null;
        }
    }
}
