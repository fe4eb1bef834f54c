/*
 * Sends one new comment for a video to the server in the background and then reloads that video's
 * comments into the given RecyclerView by starting CommentsTask. The reload is started in
 * onPostExecute, so it begins only after the add request has finished or failed, whatever the
 * outcome.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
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

public class CommentAddTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String content, vidId;
    public RecyclerView recyclerView;

    public CommentAddTask(Activity activity, String content, String vidId, RecyclerView recyclerView) {
        this.activity = activity;
        this.content = content;
        this.vidId = vidId;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onPostExecute(String resultFromServer){
        new CommentsTask(activity, vidId, recyclerView).execute();
    }

    @Override
    public String doInBackground(String... strings) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // Posts to AppConfig.LOCAL plus the api_app_vidcomments path, with type "add", the
            // session token, the comment text and the video id as a UTF-8 form.
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_vidcomments));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("type", "add"));
            nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
            nameValuePairs.add(new BasicNameValuePair("content", content));
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            try {
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                // If building the form fails, the trace is printed and the request is still sent,
                // without a form body.
                e.printStackTrace();
            }
            try {
                HttpResponse response = httpclient.execute(httppost);
                String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
                AppLog.debug("CommentsApi", responseString);
                JSONObject jsonObject = new JSONObject(responseString);
            } catch (Exception e) {
                // Failures while sending or parsing are caught here, so the outer catch only sees
                // errors from building the request, such as reading the resource path.
                e.printStackTrace();
            }
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

}
