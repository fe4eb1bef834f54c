/*
 * Sends a video's public or private flag to the server and does nothing with the reply except log
 * it. The constructor resolves the endpoint path from the activity's resources, and no Activity is
 * kept after that. doInBackground posts the token, the video id and the flag, and onPostExecute
 * does nothing.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.io.IOException;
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
import org.json.JSONException;
import org.json.JSONObject;

public class LivePrivacyTask extends AsyncTask<String, Void, String> {

    public String videoId;
    public boolean isPublic;
    public String editEndpoint;
    public LivePrivacyTask(Activity activity, boolean isPublic, String videoId) {
        this.isPublic = isPublic;
        this.videoId = videoId;
        // The endpoint is read once here, on whatever thread creates the task.
        this.editEndpoint = activity.getString(R.string.api_app_edit_vid_pravicy);
    }

    @Override
    public void onPostExecute(String s) {
        // Do Nothing
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // This call uses AppConfig.baseUrl, where the other tasks here use AppConfig.LOCAL.
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + editEndpoint);

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("vid_id", videoId));
            // Encodes isPublic as "1" when true and "0" when false.
            nameValuePairs.add(new BasicNameValuePair("vid_privacy", isPublic ? "1" : "0"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            String str = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            // The reply is logged through AppLog only when it parses as an object with a boolean
            // status; otherwise only the JSONException stack trace is printed.
            try {
                JSONObject jsonObject = new JSONObject(str);
                Boolean isSuccessful = jsonObject.getBoolean("status");

                AppLog.debug("LivePrivacyApi", str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // A network failure is printed and the method still returns null, so a failure looks
            // the same as a success to AsyncTask.
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }
}
