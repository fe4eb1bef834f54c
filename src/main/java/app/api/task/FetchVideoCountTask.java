/*
 * Fetches the total number of videos matching the current search, then starts SearchVideosTask.
 * The keywords and filter index are read from ActivitySearchResult's static fields, and the count
 * is written back to its totalCount. The two tasks therefore share state through that class, not
 * through parameters. SearchVideosTask starts after doInBackground finishes, whether or not the
 * count was read.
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

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class FetchVideoCountTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public JSONObject jsonObject;

    public FetchVideoCountTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String message) {
        // Starts the search even when the count request failed; totalCount then keeps its previous
        // value.
        new SearchVideosTask(activity).execute();
    }

    @Override
    public String doInBackground(String... strings) {

        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getString(R.string.api_app_vid_count));

            //Post Data

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>(2);
            nameValuePairList.add(new BasicNameValuePair("vidTitle", ActivitySearchResult.videoKeywords));
            // The filter index is sent under the form key "type".
            nameValuePairList.add(new BasicNameValuePair("type", ActivitySearchResult.videoFilterIndex));


            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8);
            httpPost.setEntity(urlEncodedFormEntity);

            //Response

            HttpResponse response = httpClient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.debug("MediaFilterMoreApi", responseString);
            jsonObject = new JSONObject(responseString);

            // getInt also accepts a numeric string such as "12". A missing or non-numeric value
            // throws and leaves totalCount unchanged.
            ActivitySearchResult.totalCount = jsonObject.getInt("storeVideoCounts");

        } catch (Exception exception) {
            // Failures are printed to the stack trace, not logged through AppLog as in the other
            // tasks.
            exception.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }
}
