/*
 * Checks with the server whether a video's concert preview may play, then sends the user on.
 * doInBackground posts the given token and vid_id. It stores status and payment_status in fields
 * and, for unpaid previews, the preview length in the global AppConfig.previewSec. onPostExecute
 * acts on those fields. With a false status, which includes any request or parse failure, it
 * closes the current activity and opens ActivityPay. With status true and payment_status other
 * than "1", it starts a countdown in one of two video activities. When payment_status is "1", it
 * does nothing.
 */
package app.api.task;

import android.app.Activity;
import android.content.Intent;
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

import tw.com.velmedor.ishowlife.Activity.ActivityPay;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

public class ConcertPreviewTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * The token is passed in by the caller, where the other tasks read the global AppConfig.token.
     */
    public String token;
    public String vidId;
    public boolean status;
    public String paymentStatus;
    public String platform;

    public ConcertPreviewTask(Activity activity, String token, String vidId, String platform) {
        this.activity = activity;
        this.token = token;
        this.vidId = vidId;
        this.platform = platform;
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_concertpreview));
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("token", token));
            pairs.add(new BasicNameValuePair("vid_id", vidId));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            JSONObject jObject = new JSONObject(response_string);
            status = jObject.getBoolean("status");
            if(status) {
                // Set only inside the status-true branch, which is the only branch in which
                // onPostExecute reads it.
                paymentStatus = jObject.getString("payment_status");
                // previewSec is refreshed only when payment_status is not "1". When it is "1", the
                // ticket is paid and no countdown starts.
                if(!paymentStatus.equals("1")) {
                    AppConfig.previewSec = jObject.getString("sec");
                }
            }
        } catch (Exception e) {
            AppLog.error("InputStream",e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        if(!status) {
            // finish() only marks the activity to close, so the same activity can still start the
            // pay screen on the next line.
            activity.finish();
            Intent intent = new Intent(activity, ActivityPay.class);
            activity.startActivity(intent);
        } else if (!paymentStatus.equals("1")) {
            // Only the exact string "youtube" picks ActivityVideoYoutube. Any other value,
            // including "YouTube", goes to ActivityVideoIshowlife. Both receive the previewSec
            // string stored by doInBackground.
            if(platform.equals("youtube"))
                ActivityVideoYoutube.startCountDown(AppConfig.previewSec);
            else // ishowlife
                ActivityVideoIshowlife.startCountDown(AppConfig.previewSec);
        }
    }
}
