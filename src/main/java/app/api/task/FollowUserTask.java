/*
 * Sends a follow or subscribe request for one target to the server in the background, then
 * restyles a button to match the follow state the server reports. doInBackground builds a
 * form-encoded POST from the token, the target id and the type. It parses the JSON reply into
 * followed and message. onPostExecute reads followed and isSubscribe to pick one of four
 * text-and-background combinations. The two steps share data only through these fields.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.LinearLayout;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;

@SuppressLint("StaticFieldLeak")
public class FollowUserTask extends AsyncTask<String, Void, String> {

    /**
     * Set from the reply's "status". On a new task it stays false if the request or parsing fails,
     * so the button then shows the not-followed style.
     */
    public boolean followed;
    public String message = "";
    public String token;
    public String followId;
    public String followType;
    /**
     * container and label may each be null. Each branch skips whichever is missing, and a missing
     * label ends the method early.
     */
    public LinearLayout container;
    public TextView label;
    /**
     * True selects the subscribe style, which recolors the container and sets the label text.
     * False selects the follow style, which sets the label text and a background drawable.
     */
    public boolean isSubscribe;
    public Activity activity;

    public FollowUserTask(Activity activity,
     String token,
     String followId,
     String followType,
     LinearLayout container,
     TextView label,
     boolean isSubscribe) {
     this.activity = activity;
     this.token = token;
     this.followId = followId;
     this.followType = followType;
     this.container = container;
     this.label = label;
     this.isSubscribe = isSubscribe;
 }

 @Override
 public void onPostExecute(String result) {
     // Followed state. The subscribe and follow branches below mirror the not-followed branches,
     // with different colors, strings and drawables.
     if (followed) // 已追蹤
     {
         if (isSubscribe)
         {
             if (container != null)
                 container.setBackgroundColor(android.graphics.Color.parseColor("#FF8F8F8F"));

             // In subscribe mode the container is recolored before this check, so a null label
             // still leaves the container updated.
             if (label == null)
                 return;

             label.setText(this.activity.getResources().getString(R.string.sub_has_word));

         } else
         {
             if (label == null)
                 return;

             label.setText(this.activity.getResources().getString(R.string.already_follow));
             label.setBackground(this.activity.getResources().getDrawable(R.drawable.live_rounded_portrait_translcuent_gray));
         }
     }

     else // 未追蹤
     {
         if (isSubscribe)
         {
             if (container != null)
                 container.setBackgroundColor(android.graphics.Color.parseColor("#FF821E"));

             if (label == null)
                 return;

             label.setText(this.activity.getResources().getString(R.string.sub_word));

         } else
         {
             if (label == null)
                 return;

             label.setText(this.activity.getResources().getString(R.string.follow));
             label.setBackground(this.activity.getResources().getDrawable(R.drawable.live_rounded_portrait_translcuent_orange));
         }
     }
 }

    @Override
    public String doInBackground(String... params) {
        // A new client is made on every run. The finally block shuts down its connection manager
        // whether the request succeeded or threw.
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl +
             this.activity.getResources().getString(R.string.api_app_follow_user));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("token", token));
            nameValuePairs.add(new BasicNameValuePair("follow_id", followId));
            nameValuePairs.add(new BasicNameValuePair("type", followType));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            AppLog.debug("FollowUserApi:", response);

            JSONObject jsonObject = new JSONObject(response);

            // getBoolean and getString throw if a key is missing, and execution jumps to the
            // catch. followed is assigned first, so a reply with "status" but no "message" still
            // updates followed.
            followed = jsonObject.getBoolean("status");
            message = jsonObject.getString("message");

        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // The result is unused. onPostExecute reads the fields set above instead.
        return null;
}
}
