/*
 * Sends a video's vid_id with the global token to the cart-store API and, when the server accepts
 * it, shows the cart's item count as a badge on a view. doInBackground runs the request on a
 * worker thread and stores the reply's status and the length of its item array in fields.
 * onPostExecute, which AsyncTask runs on the UI thread after that step returns, reads those fields
 * to decide whether to draw the badge. Any network or JSON error is logged and leaves status
 * false, so no badge appears.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.shatter.CartNotifier;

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

@SuppressLint("StaticFieldLeak")
public class CartStoreTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public View view;
    public String vidId;
    public boolean status;
    /**
     * Length of the reply's item array, for example 3 for an array of three entries; it is set
     * only when status is true and stays 0 otherwise.
     */
    public int itemCount;

    public CartStoreTask(Activity activity, View view, String vidId) {
        this.activity = activity;
        this.view = view;
        this.vidId = vidId;
    }

    @Override
    public void onPostExecute(String result) {
        //show the number of items in cart
        if(status)
            // Show notification in cart icon
            new CartNotifier(activity).attachTo(view).showCount(itemCount);
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_cart_store));
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("token", AppConfig.token));
            pairs.add(new BasicNameValuePair("vid_id", vidId));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("CartStoreApi", response_string);
            JSONObject jObject = new JSONObject(response_string);
            // getBoolean throws if "status" is missing or not a boolean, which lands in the catch
            // and leaves status false.
            status = jObject.getBoolean("status");
            if(status)
                itemCount = jObject.getJSONArray("item").length();
        } catch (Exception e) {
            AppLog.error("InputStream",e.getLocalizedMessage());
        } finally {
            // Runs in finally so the client's connections are released whether the request
            // succeeded or threw.
            httpclient.getConnectionManager().shutdown();
        }

        // The return value is unused; onPostExecute relies only on the status and itemCount
        // fields.
        return null;
    }
}
