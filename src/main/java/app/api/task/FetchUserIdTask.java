/*
 * Looks up a user id for a username with a form POST to the baseUrl endpoint and stores it in
 * AppConfig.chatTargetUserId. It has no UI step. ChatTalkTask reads that field as the recipient of
 * its push notification after a successful send, so it gets whatever the latest lookup left there.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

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

@SuppressLint("StaticFieldLeak")
public class FetchUserIdTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public String username;

    public FetchUserIdTask(Activity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpClient = new DefaultHttpClient();
        try {

            // Uses AppConfig.baseUrl, not the LOCAL base used by the chat and bidding tasks.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_using_username_get_user_id));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            // The only field posted is user_username; no token is sent.
            nameValuePairs.add(new BasicNameValuePair("user_username", username));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);

            String inputStream = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            // The log tag is the same one SendPushNotificationTask uses.
            AppLog.debug("PushMessageNotification", inputStream);

            JSONObject responseObject = new JSONObject(inputStream);

            // A missing user_id, or any earlier failure, clears chatTargetUserId so no stale
            // recipient is kept.
            AppConfig.chatTargetUserId = responseObject.getString("user_id");

        } catch (Exception exception) {
            AppConfig.chatTargetUserId = null;
            AppLog.error("InputStream", exception.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Returns null and has no onPostExecute, so callers see the result only through
        // AppConfig.chatTargetUserId.
        return null;
    }

}
