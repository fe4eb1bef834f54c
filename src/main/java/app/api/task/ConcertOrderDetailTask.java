/*
 * Loads one concert order's details from the server in the background, stores them as a single
 * ShopInfo in the static ActivityConcertPayDetail.payItems list, and then opens
 * ActivityConcertPayDetail. The Intent carries no extras, so the order data travels only through
 * that static list, which doInBackground fills before onPostExecute starts the screen.
 */
package app.api.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.ShopInfo;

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

import app.global.AppConfig;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.ActivityConcertPayDetail;

public class ConcertOrderDetailTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String orderNum;
    public ConcertOrderDetailTask(Activity activity, String orderNum) {
        this.activity = activity;
        this.orderNum = orderNum;
    }

    @Override
    public void onPostExecute(String resultFromServer) {
        // Opens the detail screen on every outcome; after a failed load payItems is normally the
        // empty list set in doInBackground. Any exception from startActivity is printed and
        // swallowed.
        try {
            Intent intent = new Intent(activity, ActivityConcertPayDetail.class);
            activity.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // Posts the session token and the order number as concertorder_num to baseUrl plus the
            // api_app_concert_order_detail path.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_concert_order_detail));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("concertorder_num", orderNum));
            // The list is replaced before the network call, so a failed request or parse leaves it
            // empty rather than holding an earlier order.
            ActivityConcertPayDetail.payItems = new ArrayList<ShopInfo>();
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
            JSONObject jObject = new JSONObject(responseString);
            // Only the first element of the concertOrderDetail array is read; an empty array or
            // any missing key throws a JSONException, which the catch logs, leaving payItems
            // empty.
            String orderId             = jObject.getJSONArray("concertOrderDetail").getJSONObject(0).getString("concertorder_id");
            String orderDatecomplete   = jObject.getJSONArray("concertOrderDetail").getJSONObject(0).getString("concertorder_datecomplete");
            String orderTotalPrice      = jObject.getJSONArray("concertOrderDetail").getJSONObject(0).getString("concertorder_total_price");
            String orderPayactor       = jObject.getJSONArray("concertOrderDetail").getJSONObject(0).getString("concertorder_paymethod");
            String vidTitle             = jObject.getJSONArray("concertOrderDetail").getJSONObject(0).getString("vid_title");
            String storeName            = jObject.getJSONArray("concertOrderDetail").getJSONObject(0).getString("store_name");
            ActivityConcertPayDetail.payItems.add(
                    new ShopInfo(
                            orderId,
                            orderDatecomplete,
                            orderTotalPrice,
                            orderPayactor,
                            vidTitle,
                            storeName
                    )
            );
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;

    }

}
