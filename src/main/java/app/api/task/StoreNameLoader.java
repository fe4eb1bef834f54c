/*
 * Looks up the store name for a username and, when one comes back, opens ActivityStoreDetail for
 * that store. doInBackground posts the username and reads store_name from the JSON reply. It
 * starts the activity with the username and store name as extras. An empty name or any exception
 * along the way opens nothing, and no onPostExecute follows up.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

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

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

/**
 * 获取店铺名字，有店铺名时打开店铺详情
 */
@SuppressLint("StaticFieldLeak")
public class StoreNameLoader extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * Sent as the username form field and passed on as the user_username extra.
     */
    public String username;

    public StoreNameLoader(Activity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public String doInBackground(String... urls) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // Builds the URL on AppConfig.LOCAL, not on the baseUrl the other loaders in this
            // package use.
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_storename));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("username", username));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String responseText = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("api_login:", responseText);
            JSONObject jsonObject = new JSONObject(responseText);
            // A missing store_name key throws, and the catch then logs it without opening
            // anything.
            String store_name = jsonObject.getString("store_name");
            // An empty name is taken as no store, so the user stays on the current screen.
            if (!store_name.isEmpty()) {
                Intent nextIntent = new Intent(activity, ActivityStoreDetail.class);
                nextIntent.putExtra("user_username", username);
                nextIntent.putExtra("profile_nickname", store_name);
                // The activity is started from doInBackground itself, since this class defines no
                // onPostExecute.
                activity.startActivity(nextIntent);
            }
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        // Always returns null; the outcome shows only as the opened screen or the log.
        return null;
    }

}
