/*
 * Loads one item's details and its list of specs, then opens a ProductDialog with them.
 * onPreExecute shows a blocking progress dialog, and doInBackground posts the item id and fills
 * the public fields. onPostExecute then dismisses the dialog and shows the product dialog only if
 * the server reported success. The fields are written on the background thread and read on the UI
 * thread, which AsyncTask orders one after the other. storeId, limit and callback are not sent to
 * the server; they pass straight through to the dialog.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.live.portrait.ui.ProductCallback;
import app.live.portrait.ui.ProductDialog;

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
public class ItemDetailTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String itemId, storeId, title, desc, taxPrice, specialPrice;
    public int limit;
    public ArrayList<String> styles, amounts;
    /**
     * Defaults to false and becomes true only when parsing reaches the end of the try block with a
     * true server status.
     */
    public boolean status;
    public ProgressDialog progressDialog;
    public ProductCallback callback;

    public ItemDetailTask(Activity activity, String itemId, String storeId, int limit, ProductCallback callback) {
        this.activity = activity;
        this.itemId = itemId;
        this.storeId = storeId;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(String result2) {
        try {
            // dismiss throws IllegalArgumentException when the dialog's window is no longer
            // attached, for example after the activity is gone; the method then returns without
            // showing anything.
            progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            return;
        }
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (status && !activity.isFinishing()) {
            new ProductDialog(activity, title, desc, storeId, limit, taxPrice, specialPrice, styles, amounts, callback).show();
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_itemdata));
            // Only item_id is sent in this request.
            List<NameValuePair> data = new ArrayList<>(2);
            data.add(new BasicNameValuePair("item_id", itemId));

            post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
            HttpResponse resp = httpClient.execute(post);
            String result = EntityUtils.toString(resp.getEntity(), "UTF-8");
            AppLog.debug("ItemDataApi", result);

            JSONObject jsonObject = new JSONObject(result);

            // These lists are created before the status check, so they are empty but not null when
            // status is false. If an exception happens before this line, they stay null, status
            // stays false and the dialog is never built.
            styles = new ArrayList<>();
            amounts = new ArrayList<>();

            boolean ok = jsonObject.getBoolean("status");

            if (ok) {
                title = jsonObject.getJSONObject("item").getString("item_title");
                desc = jsonObject.getJSONObject("item").getString("item_desc");
                taxPrice = jsonObject.getJSONObject("item").getString("item_taxprice");
                specialPrice = jsonObject.getJSONObject("item").getString("item_special_price");

                // Each spec entry adds one "style" and one "amt" at the same index, so
                // styles.get(n) pairs with amounts.get(n).
                int sizeS = jsonObject.getJSONObject("item").getJSONArray("item_spec").length();

                for (int s = 0; s < sizeS; s++) {
                    styles.add(jsonObject.getJSONObject("item").getJSONArray("item_spec").getJSONObject(s).getString("style"));
                    amounts.add(jsonObject.getJSONObject("item").getJSONArray("item_spec").getJSONObject(s).getString("amt"));
                }
            }
            // status is set only after all parsing succeeds. An exception partway leaves it false,
            // so no dialog opens even though title and the prices may already be set.
            status = ok;
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        // This must run before onPostExecute, which dismisses progressDialog without a null check.
        progressDialog = ProgressDialog.show(activity,
                null, activity.getResources().getString(R.string.loading_text), true);
    }
}
