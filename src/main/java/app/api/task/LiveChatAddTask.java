/*
 * Posts one live chat message for a video in the background and, if the server accepts it, passes
 * the message text back through the given ProductCallback. doInBackground records the server's
 * status flag in a field that onPostExecute reads on the UI thread.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import app.live.portrait.ui.ProductCallback;

@SuppressLint("StaticFieldLeak")
public class LiveChatAddTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String vidId, content;
    /**
     * A Boolean rather than boolean, so a missing answer stays distinct from an explicit false;
     * only a true value leads to the callback.
     */
    public Boolean status;
    public ProductCallback callback;

    public LiveChatAddTask(Activity activity, String vidId, String content, ProductCallback productCallback) {
        this.activity = activity;
        this.vidId = vidId;
        this.content = content;
        this.callback = productCallback;
    }

    @Override
    public void onPostExecute(String resultFromServer) {
        // status stays null when the request failed
        if (status != null && status) {
            // The callback gets the text as it was sent, not anything taken from the reply.
            callback.onErrorShown(content);
        }
    }

    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // Posts token, vid_id, type "add" and the message content as a UTF-8 form to
            // AppConfig.LOCAL plus the api_app_livechats path.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_livechats));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            nameValuePairs.add(new BasicNameValuePair("type", "add"));
            nameValuePairs.add(new BasicNameValuePair("content", content));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("LiveChatsApi", responseString);
            JSONObject jObject = new JSONObject(responseString);
            // getBoolean also accepts the strings "true" and "false"; a missing key throws before
            // this assignment is reached.
            status = jObject.getBoolean("status");
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }
}
