/*
 * Loads a video's comments and shows them in a RecyclerView through the shared
 * AppConfig.commentList. doInBackground posts type "get" with the vid_id and collects UserInfo
 * entries into a private list. onPostExecute runs on the UI thread and replaces commentList's
 * contents with those entries. It adds a placeholder entry when the server returned an empty data
 * array, then calls PriceFormatter.setupRecyclerView. Because the entries are gathered in the
 * background and copied over later, the shared list is touched only on the UI thread.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.shop.ui.UserInfo;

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

public class CommentsTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public String vidId;
    public RecyclerView recyclerView;
    /**
     * Filled only by doInBackground and read only after it ends, in onPostExecute.
     */
    private final List<UserInfo> loaded = new ArrayList<>();
    /**
     * Set only when status is "true" and the data array has zero elements. A failed request leaves
     * it false, so the list ends up empty with no placeholder.
     */
    private boolean emptyReply;
 
    public CommentsTask(Activity activity, String vidId, RecyclerView recyclerView) {
        this.activity = activity;
        this.vidId = vidId;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onPostExecute(String result) {
        AppConfig.commentList.clear(); // 先清空
        AppConfig.commentList.addAll(loaded);
        if(emptyReply) {
            // The placeholder goes in after the copy, because the clear above would otherwise
            // remove it.
            addEmptyComment();
        }
        // Setup RecyclerView
        PriceFormatter.setupRecyclerView(activity, recyclerView);
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_vidcomments));
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("type", "get"));
            pairs.add(new BasicNameValuePair("vid_id", vidId));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            // Collected here and copied into the shared list in onPostExecute, which clears it
            // first, so a network or parse error leaves an empty list rather than another video's
            // comments.
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("CommentsApi", response_string);
            JSONObject jObject = new JSONObject(response_string);
            // The status is compared as a string. org.json's getString turns a boolean true into
            // "true", so both true and "true" in the reply pass this check.
            if(jObject.getString("status").equals("true")) {
                int length = jObject.getJSONArray("data").length();
                for(int i = 0; i < length; i++) {
                    String c_author_id   = jObject.getJSONArray("data").getJSONObject(i).getString("comment_authoruser_id");
                    String c_body        = jObject.getJSONArray("data").getJSONObject(i).getString("comment_body");
                    String comment_date  = jObject.getJSONArray("data").getJSONObject(i).getString("comment_date");
                    String profile_photo = jObject.getJSONArray("data").getJSONObject(i).getString("profile_photo");
                    String username      = jObject.getJSONArray("data").getJSONObject(i).getString("user_username");
                    // The UserInfo arguments are, in order: author id, body, date, photo,
                    // username.
                    loaded.add(new UserInfo(c_author_id, c_body, comment_date, profile_photo, username));
                }
                if(length == 0) {
                    emptyReply = true;
                }
            }
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }

    public final void addEmptyComment() {
        // A marker entry with "is_empty" as its first value and "0" in the other four, used in
        // place of real comments.
        AppConfig.commentList.add(new UserInfo("is_empty", "0", "0", "0", "0"));
    }
}
