/*
 * Shows the list of evaluations for one product, whose id comes from the "item_id" extra of the
 * launching intent. onCreate sets the layout, binds the empty-state text and the RecyclerView, and
 * starts LoadEvaluationsTask. That task shows a progress dialog, posts the id and the stored token
 * in the background, and hands the parsed JSON reply to ParseRankingTask on the UI thread.
 * setupRecyclerView attaches the evaluations list to a CooperationAdapter with a vertical layout
 * and routes item taps to EvaluationItemClickListener.
 */
package tw.com.velmedor.ishowlife.Activity.Product;

import app.base.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.product.handlers.EvaluationItemClickListener;
import app.product.handlers.ParseRankingTask;
import app.shop.ui.CooperationAdapter;
import app.shop.ui.ProductEvaluation;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityProductEvaluation
extends BaseActivity {
    public ArrayList<ProductEvaluation> evaluations = new ArrayList<>();
    /**
     * Read from the "item_id" intent extra in onCreate and sent as the item_id form field. It is
     * null if the extra is absent.
     */
    public String itemId;
    public TextView noProductEvaluation;
    public RecyclerView recyclerView;

    /**
     * findViewById searches the layout set by setContentView, so this must run after that call or
     * both fields end up null.
     */
    public final void init() {
        this.noProductEvaluation = (TextView)this.findViewById(R.id.no_product_evaluation);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.cooperation_recyclerview);
    }

    /**
     * Finishes the activity. The View parameter gives it the signature of a click handler.
     */
    public void Back(View view) {
        this.finish();
    }

    /**
     * Runs before onCreate, so every resource lookup in this activity goes through the context
     * that PriceFormatter.wrapContext returns.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_product_evaluation);
        // inForeground is set true in onCreate and onResume and false in onPause, so it tracks
        // whether this screen is in the foreground.
        AppConfig.inForeground = true;
        this.itemId = this.getIntent().getStringExtra("item_id");
        this.evaluations = new ArrayList<>();
        this.init();
        // Started last because doInBackground reads itemId, which must already be set.
        new LoadEvaluationsTask().execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count each time the screen comes back to the foreground.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for this list, and it uses a vertical
        // LinearLayoutManager.
        this.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        CooperationAdapter cooperationAdapter = new CooperationAdapter(this.evaluations, this);
        this.recyclerView.setAdapter(cooperationAdapter);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new EvaluationItemClickListener(this)));
    }

    /**
     * Posts the token and item_id to the pdsitem endpoint and hands the parsed JSON to
     * ParseRankingTask on the UI thread. It returns null on success and a non-null value on failure.
     */
    public class LoadEvaluationsTask
    extends AsyncTask<String, Void, String> {
        public final ActivityProductEvaluation evaluation = ActivityProductEvaluation.this;
        /**
         * Created in onPreExecute on the UI thread before doInBackground starts, and dismissed in
         * onPostExecute, so it is shown for the whole request.
         */
        public ProgressDialog progressDialog;

        public LoadEvaluationsTask() {
        }

        @Override
        public void onPostExecute(String result) {
            // A null result means the reply was parsed and handed on. Any non-null value, here "",
            // shows the failure toast.
            this.progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(this.evaluation, "Failed to load reviews.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public String doInBackground(String ... params) {
            // A new client is made for each request. Its connection manager is shut down in the
            // finally block on every path, including the successful return.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + ActivityProductEvaluation.this.getResources().getString(R.string.api_app_pdsitem));
                // The 2 is only an initial capacity, for the two form fields.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("item_id", ActivityProductEvaluation.this.itemId));
                try {
                    // Every Java platform must support UTF-8, so this catch is not expected to
                    // run.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                }
                catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                }
                try {
                    String response = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                    AppLog.debug("ItemImageApi", response);
                    // A body that is not a JSON object throws JSONException here. That exception
                    // skips the two catches below, lands in the outer catch, and the task returns
                    // "".
                    JSONObject jsonObject = new JSONObject(response);
                    // Views may only be touched on the UI thread, so this task and the parsed
                    // object are posted there as a Runnable.
                    ActivityProductEvaluation.this.runOnUiThread(new ParseRankingTask(this, jsonObject));
                    return null;
                }
                catch (ClientProtocolException clientProtocolException) {
                    clientProtocolException.printStackTrace();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            catch (Exception exception) {
                AppLog.error("InputStream", exception.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }
            // Reached only after an exception.
            return "";
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ActivityProductEvaluation.this, null, ActivityProductEvaluation.this.getResources().getString(R.string.loading_text), true);
        }
    }

}
