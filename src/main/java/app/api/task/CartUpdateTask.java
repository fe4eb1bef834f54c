/*
 * Sends an update for one cart item and reports the outcome in a dialog. The constructor stores
 * every request value. doInBackground posts them with the global token and keeps the reply's
 * status and, on failure, the server's message. onPostExecute shows either the add_success string
 * or that message, then calls the callback's onCartClosed. If the request or the parsing throws,
 * status stays false and message stays empty, so the dialog opens with an empty message.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.live.portrait.ui.ProductCallback;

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
public class CartUpdateTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String type;
    public String itemId;
    public String vidId;
    public String category;
    public String style;
    public String amount;
    public ProductCallback callback;
    /**
     * Starts empty and is filled only when the server replies with status false.
     */
    public String message = "";
    public boolean status = false;

    public CartUpdateTask(Activity activity, String type, String itemId, String vidIds, String category, String style, String amount, ProductCallback callback) {
        this.activity = activity;
        this.type = type;
        this.itemId = itemId;
        this.vidId = vidIds;
        this.category = category;
        this.style = style;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(String result) {
        // Reading these fields on the UI thread is sound because AsyncTask makes the writes done
        // in doInBackground visible to onPostExecute.
        String msg = status ? activity.getResources().getString(R.string.add_success) : message;
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .show();
        // Runs whether the update succeeded or not, and right after show(), which does not wait
        // for the dialog to be dismissed.
        callback.onCartClosed();
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_update_cart));
            // The capacity is only a starting size; the list grows to hold all six pairs added
            // below.
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("token", AppConfig.token));
            pairs.add(new BasicNameValuePair("type", type));
            pairs.add(new BasicNameValuePair("item_id", itemId));
            pairs.add(new BasicNameValuePair("vid_id", vidId));
            // Category "4" always sends style "1", whatever style was passed in. For example,
            // category "4" with style "3" still posts style=1, while category "2" with style "3"
            // posts style=3.
            if(category.equals("4"))
                pairs.add(new BasicNameValuePair("style", "1"));
            else
                pairs.add(new BasicNameValuePair("style", style));
            pairs.add(new BasicNameValuePair("amt", amount));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("ItemDataApi", response_string);
            JSONObject jObject = new JSONObject(response_string);
            status = jObject.getBoolean("status");
            // The message is read only on failure, so a successful reply needs no "message" key.
            if(!status)
                message = jObject.getString("message");
        } catch (Exception e) {
            AppLog.error("InputStream",e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
}
