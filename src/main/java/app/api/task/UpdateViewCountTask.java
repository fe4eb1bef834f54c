/*
 * Built with an activity and a video id. doInBackground sends one form field, and nothing is done
 * with the result, since the class has no onPostExecute.
 */
package app.api.task;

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

/**
 * Posts one video id to the view-count endpoint on AppConfig.baseUrl, not AppConfig.LOCAL as the
 * cart and talk tasks use. The raw response is only logged.
 */
public class UpdateViewCountTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String vidId;

    public UpdateViewCountTask(Activity activity, String vidId) {
        this.activity = activity;
        // Stored as given and sent unchanged as "vid_id".
        this.vidId = vidId;
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // The endpoint path comes from the api_app_updateViewCount string resource, resolved
            // on the worker thread through the stored activity.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl+activity.getResources().getString(R.string.api_app_updateViewCount));
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("UpdateViewCountApi:", responseString);
        } catch (Exception e) {
            // Any failure, from the network or the resource lookup, is logged under the
            // "InputStream" tag, and the task still returns null.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            // Shuts down this run's client whether or not the request succeeded.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
}
