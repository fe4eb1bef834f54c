/*
 * Fetches the cart for AppConfig.token, stores the total item count in AppConfig.cartCount and
 * updates the cart badge in MainActivity's bottom navigation. doInBackground sets status and the
 * count. onPostExecute reads status to choose between showing AppConfig.cartCount on the cart tab
 * and hiding the badge.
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

import tw.com.velmedor.ishowlife.Activity.MainActivity;

@SuppressLint("StaticFieldLeak")
public class UpdateCartTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * Starts false, so a request that fails before the "status" key is read leads onPostExecute to
     * hide the badge.
     */
    public boolean status = false;
    public JSONObject jsonObject;

    public UpdateCartTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String result) {
        // The cart tab is child index 2 inside the first child of MainActivity.bottomNav, so a change
        // to the tab layout moves this index.
        View tabCart = ((android.support.design.internal.BottomNavigationMenuView) MainActivity.bottomNav.getChildAt(0)).getChildAt(2);
        if (status) {
            // attachTo binds the notifier to the cart tab view each time, before the count is
            // shown.
            MainActivity.cartNotifier.attachTo(tabCart).showCount(AppConfig.cartCount);
        } else {
            MainActivity.cartNotifier.setBadgeVisible(false);
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_cart));
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("UpdateCartNumApi", responseString);

            jsonObject = new JSONObject(responseString);
            // If status is true but a later lookup throws, status stays true and cartCount keeps
            // its earlier value, so the badge shows that older number.
            status = jsonObject.getBoolean("status");
            // sellerId holds one group's item-array length per iteration, and quantity holds the
            // running sum.
            int sellerId = 0;
            int quantity = 0;

            if (status) {
                // total item count over both the "bid" and "data" groups
                int bidsLength = jsonObject.getJSONArray("bid").length();
                for (int h = 0; h < bidsLength; h++) {
                    // Example: bid groups with 2 and 1 items and one data group with 3 items give
                    // quantity 2 + 1 + 3 = 6.
                    sellerId = jsonObject.getJSONArray("bid").getJSONObject(h).getJSONArray("item").length();
                    quantity = quantity + sellerId;
                }

                int arrLength = jsonObject.getJSONArray("data").length();
                for (int i = 0; i < arrLength; i++) {
                    sellerId = jsonObject.getJSONArray("data").getJSONObject(i).getJSONArray("item").length();
                    quantity = quantity + sellerId;
                }
                // Written only when status is true; a false status leaves the previous count in
                // AppConfig.cartCount while the badge is hidden.
                AppConfig.cartCount = quantity;
            }
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
}
