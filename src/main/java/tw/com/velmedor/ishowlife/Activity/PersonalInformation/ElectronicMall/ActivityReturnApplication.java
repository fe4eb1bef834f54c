/*
 * Shows a list built from the return-request endpoint and sends a return or cancel choice for one
 * item. onCreate starts LoadReturnListTask, which posts the token and language and hands the
 * parsed response to CancelListLoader on the UI thread. Its onPostExecute then rebuilds the list
 * from returnItems and switches between the list and the no-item layout. Row taps go through
 * ReturnApplicationItemClickListener. showReturnConfirmDialog asks for confirmation with wording
 * picked by return_bool. SubmitReturnTask posts one item's id and flag, shows the reply message
 * and reloads the list.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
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

import app.listeners.product.ReturnApplicationItemClickListener;
import app.listeners.product.ReturnDialogDismissListener;
import app.listeners.product.ReturnConfirmClickListener;
import app.listeners.product.CancelListLoader;
import app.shop.ui.ProductDetails;
import app.shop.ui.ReturnApplicationAdapter;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityReturnApplication extends AppCompatActivity {

    public RecyclerView            recyclerView;
    /**
     * No code in this class adds to it. initRecyclerView reads it both to build the adapter and to
     * choose which view to show.
     */
    public ArrayList<ProductDetails> returnItems  = new ArrayList<>();
    /**
     * addOnItemTouchListener adds another listener on each call rather than replacing the old one.
     * Without this flag, a tap after the first load plus two reloads would reach the click
     * listener three times.
     */
    private boolean itemTouchListenerAdded = false;

    public void Back(View view) { finish(); }

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is built on every load, so the list matches returnItems as it stands when
        // onPostExecute runs.
        ReturnApplicationAdapter returnApplicationAdapter = new ReturnApplicationAdapter(returnItems, this);
        recyclerView.setAdapter(returnApplicationAdapter);

        if (!itemTouchListenerAdded) {
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ReturnApplicationItemClickListener(this)));
            itemTouchListenerAdded = true;
        }

        // When returnItems is empty, the no-item layout shows and the list is hidden. With one or
        // more items, it is the other way round.
        findViewById(R.id.layout_noitem).setVisibility((returnItems.size() == 0) ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility((returnItems.size() == 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attachBaseContext(Context newBase) { super.attachBaseContext(PriceFormatter.wrapContext(newBase)); }

    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.return_recyclerview);
    }

    /**
     * return_bool must not be null, because equals is called on it. Both ids go to
     * ReturnConfirmClickListener, which is called only when the ok button is pressed.
     */
    public void showReturnConfirmDialog(final String order_item_id, final String return_bool) {
        // "3" selects the cancel wording, anything else the return wording
        String msg = return_bool.equals("3") ? getString(R.string.return_cant) : getString(R.string.return_confirm);
        String returnAction = getString(R.string.mall_return_action, msg);

        new AlertDialog.Builder(ActivityReturnApplication.this)
        .setMessage(returnAction)
        .setPositiveButton("ok", new ReturnConfirmClickListener(this, order_item_id, return_bool))
        .setNegativeButton("cancel", new ReturnDialogDismissListener(this)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_application);
        AppConfig.inForeground = true;

        init();
        // The list loads here and again each time SubmitReturnTask finishes.
        new LoadReturnListTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /**
     * No progress dialog is shown. The list is rebuilt in onPostExecute even when the load fails,
     * and a failed load then shows a load failure message instead of the no-item layout.
     */
    public class LoadReturnListTask extends AsyncTask<String, Void, String> {
        /**
         * Gives code that receives the task, such as CancelListLoader, a handle on the outer
         * activity.
         */
        public final ActivityReturnApplication activity = ActivityReturnApplication.this;

        @Override
        public void onPostExecute(final String result) {
            // initRecyclerView runs first, so on failure the no-item layout it may have shown is
            // hidden again just after. With an empty list, both views then stay hidden and only
            // the toast remains.
            initRecyclerView();
            if (result != null) {
                findViewById(R.id.layout_noitem).setVisibility(View.GONE);
                Toast.makeText(ActivityReturnApplication.this, "Failed to load return requests.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_returnrequest));
                List<NameValuePair> postParam = new ArrayList<>();

                postParam.add(new BasicNameValuePair("token", AppConfig.token));
                postParam.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {     request.setEntity(new UrlEncodedFormEntity(postParam, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) { e.printStackTrace(); }

                // Network, read and JSON errors are caught here, printed and reported as a load
                // failure. The outer catch therefore sees only failures that happen while building
                // the request.
                try {
                    HttpResponse response = httpclient.execute(request);
                    HttpEntity entity = response.getEntity();
                    String json = EntityUtils.toString(entity, HTTP.UTF_8);
                    JSONObject jObj = new JSONObject(json);
                    AppLog.debug("ReturnRequest:", json);
                    // CancelListLoader gets the task and the parsed response. It is queued on the
                    // main thread before doInBackground returns, so it runs ahead of
                    // onPostExecute.
                    runOnUiThread(new CancelListLoader(this, jObj));
                } catch (Exception e) { e.printStackTrace(); return "error"; }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
                return "error";
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            // Reached only after the response was parsed and CancelListLoader was queued.
            return null;
        }
    }

    /**
     * With fewer than two params, for example execute("42"), reading params[1] throws inside the
     * outer try. message then stays empty, an empty toast appears, and the list still reloads.
     */
    public class SubmitReturnTask extends AsyncTask<String, Void, String> {
        /* 0: order_item_id 1: return_bool */
        public String message = "";
        /**
         * message is the server's, or the error text if the call or the parse fails.
         */
        @Override
        public void onPostExecute(final String result) {
            // Runs whatever the outcome, and result is always null, so success and failure differ
            // only in message. The reload then picks up any change the server made.
            Toast.makeText(ActivityReturnApplication.this, message, Toast.LENGTH_SHORT).show();
            new LoadReturnListTask().execute();
        }
        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_returnrequest_return));
                List<NameValuePair> postParam = new ArrayList<>();

                postParam.add(new BasicNameValuePair("token", AppConfig.token));
                postParam.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                // The server's field names are orderitem_id for the item id and return for the
                // flag.
                postParam.add(new BasicNameValuePair("orderitem_id", params[0]));
                postParam.add(new BasicNameValuePair("return", params[1]));

                try {     request.setEntity(new UrlEncodedFormEntity(postParam, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) { e.printStackTrace(); }

                try {
                    HttpResponse response = httpclient.execute(request);
                    HttpEntity entity = response.getEntity();
                    String json = EntityUtils.toString(entity, HTTP.UTF_8);
                    JSONObject jObj = new JSONObject(json);
                    AppLog.debug("ReturnRequestReturn:", json);
                    // getString throws if "message" is missing. The inner catch then shows the
                    // app's error string, even though the request itself reached the server.
                    message = jObj.getString("message");
                } catch (Exception e) { e.printStackTrace(); message = getString(R.string.error); }
            } catch (Exception e) { AppLog.error("InputStream", e.getLocalizedMessage()); }
            finally { httpclient.getConnectionManager().shutdown(); }
            return null;
        }
    }
}
