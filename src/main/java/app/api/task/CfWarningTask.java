/*
 * Fetches a video's warning text and stores it in the global AppConfig.cfWarning. doInBackground
 * posts only the vid_id, with no token, to a URL built on AppConfig.baseUrl rather than
 * AppConfig.LOCAL. There is no onPostExecute, so code that needs the value must read
 * AppConfig.cfWarning after the task has finished. The field is written only when
 * AppConfig.pluginType is "5"; for any other type the reply is parsed and then ignored.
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
import org.json.JSONObject;

public class CfWarningTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String vidId;
 
    public CfWarningTask(Activity activity, String vidId) {
        this.activity = activity;
        this.vidId = vidId;
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_cfs_warning));
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("vid_id", vidId));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("CommentsApi", response_string);
            JSONObject jObject = new JSONObject(response_string);
            if(AppConfig.pluginType.equals("5")) {
                // Takes cf_warning from the first element of the warning array. An empty array or
                // a missing key throws, is logged, and leaves the earlier cfWarning value in
                // place.
                AppConfig.cfWarning = jObject.getJSONArray("warning").getJSONObject(0).getString("cf_warning");
            }

        } catch (Exception e) {
            AppLog.error("InputStream",e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }
}
