/*
 * Sends the current token and a recipient id to the talk-update endpoint on AppConfig.LOCAL and
 * logs the server's "message" field; it changes no UI and always returns null.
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
public class TalkUpdateTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * Sent as the "to" form field; fixed at construction.
     */
    public String toUserId;

    public TalkUpdateTask(Activity activity, String toUserId) {
        this.activity = activity;
        this.toUserId = toUserId;
    }


    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            // The URL is AppConfig.LOCAL followed by the api_app_talk_update resource string,
            // resolved on the worker thread.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_talk_update));
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            // AppConfig.token is read when the request is built, not when the task is created.
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("to", toUserId));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpclient.execute(httpPost);
            String strResult = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            JSONObject jsonObject = new JSONObject(strResult);
            // getString throws when "message" is absent, and the catch then logs that error in
            // place of the message.
            AppLog.info("ChatListApi", jsonObject.getString("message"));

        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            // Runs on every path, releasing the connections of this per-run client.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

}
