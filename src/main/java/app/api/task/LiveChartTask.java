/*
 * Reports a video's current minute view figure to the server in the background and logs the
 * server's reply; nothing is shown to the user and onPostExecute does nothing. The figure is taken
 * from a TextView when the task is constructed.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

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

public class LiveChartTask extends AsyncTask<String, Void, String> {
    public String apiPath, vidId, minuteViews;
    public Activity activity;
    public TextView textView;

    /**
     * Must be built on a thread that may read the TextView; minuteViews is a snapshot of its text
     * at construction, so later changes to the view are not sent. The API path is also resolved
     * here rather than in doInBackground.
     */
    public LiveChartTask(Activity activity, TextView textView, String vidId) {
        this.activity = activity;
        this.textView = textView;
        this.apiPath = activity.getResources().getString(R.string.api_app_livechart);
        this.vidId = vidId;
        this.minuteViews = textView.getText().toString();
    }

    @Override
    public void onPostExecute(String r) {
    }

    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // Posts token, vid_id and minute_views as a UTF-8 form to AppConfig.LOCAL plus the
            // resolved path.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + apiPath);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            nameValuePairs.add(new BasicNameValuePair("minute_views", minuteViews));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
            JSONObject jObject = new JSONObject(responseString);
            // The reply key is minutes_views, unlike the request key minute_views; if any of the
            // four keys is missing, getBoolean or getString throws and the catch logs the error
            // instead.
            AppLog.debug("AppLiveChartApi" , jObject.getBoolean("status") + " " + jObject.getString("message") + " " + jObject.getString("minutes_views") + " 相差分鐘數:" + jObject.getString("differ_minutes"));

        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }
}
