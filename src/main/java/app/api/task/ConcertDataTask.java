/*
 * Fetches a video's concert details into three global AppConfig fields. doInBackground posts only
 * the vid_id to a URL built on AppConfig.baseUrl. Only when AppConfig.pluginType is "6" does it
 * read concert_opening, concert_price and concert_period from the first element of the concertData
 * array. There is no onPostExecute, so those fields hold the new values only after the task has
 * finished. Errors are logged and leave the fields as they were.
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

public class ConcertDataTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String vidId;

    public ConcertDataTask(Activity activity, String vidId) {
        this.activity = activity;
        this.vidId = vidId;
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_concert_data));
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("vid_id", vidId));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("CommentsApi", response_string);
            JSONObject jObject = new JSONObject(response_string);
            if(AppConfig.pluginType.equals("6")) {
                // The fields are assigned one by one. If concert_price is missing, concertOpening
                // is already updated while concertPrice and concertPeriod keep their old values.
                AppConfig.concertOpening = jObject.getJSONArray("concertData").getJSONObject(0).getString("concert_opening");
                AppConfig.concertPrice = jObject.getJSONArray("concertData").getJSONObject(0).getString("concert_price");
                AppConfig.concertPeriod = jObject.getJSONArray("concertData").getJSONObject(0).getString("concert_period");
            }
        } catch (Exception e) {
            AppLog.error("InputStream",e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }
}
