/*
 * Posts one video's vid_id as a form to the all-recipients push endpoint on the fixed notification
 * host. The reply is parsed but not otherwise used, and the task has no UI step. Failures are only
 * logged, so the caller is never told whether the push was accepted.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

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
public class PushNotificationToAllTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public String vidId;

    public PushNotificationToAllTask(Activity activity, String vidId) {
        this.activity = activity;
        this.vidId = vidId;
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpClient = new DefaultHttpClient();
        try {

            // The notification host is fixed here rather than taken from AppConfig, so changing
            // the app's base URLs does not move this request.
            HttpPost httpPost = new HttpPost("https://app.example/api/notification/" + activity.getResources().getString(R.string.api_app_push_notification_to_all));

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);

            String inputStream = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            AppLog.debug("PushNotificationToAll", inputStream);

            // Parsing makes a non-JSON reply throw, so it is logged as an error; the parsed object
            // is not read.
            JSONObject responseObject = new JSONObject(inputStream);

        } catch (Exception exception) {
            AppLog.error("InputStream", exception.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Returns null; nothing is reported back.
        return null;

    }

}
