/*
 * Sends a report about a video to the server and shows the result to the user. doInBackground
 * posts the video id, report id and report text, then reads a success flag and a message from a
 * nested status object. On any exception it sets a fixed failure message instead. onPostExecute
 * closes the activity when the report succeeded and shows the message as a long toast in every
 * case.
 */
package app.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ReportStoreTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public JSONObject jsonObject;
    /**
     * Set from the nested status.status flag; onPostExecute uses it to decide whether the activity
     * closes.
     */
    public boolean success;
    /**
     * Holds the server's text, or the fixed retry text after an exception, and is shown as a
     * toast.
     */
    public String message;
    public String videoId,reportId,reportBody;

    //constructor of this class
    public ReportStoreTask(Activity a, String videoId, String reportId, String reportBody){
        this.activity = a;
        this.videoId = videoId;
        this.reportId = reportId;
        this.reportBody = reportBody;
    }

    //An asynchronous method to communicate with server
    @Override
    public String doInBackground(String... strings) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_report_store));

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);

            nameValuePairs.add(new BasicNameValuePair("vid_id",videoId));
            nameValuePairs.add(new BasicNameValuePair("report_id",reportId));
            nameValuePairs.add(new BasicNameValuePair("report_body",reportBody));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            HttpResponse response = httpclient.execute(httppost);

            String result = EntityUtils.toString(response.getEntity(),"UTF-8");

            AppLog.debug("ReportStoreApi:",result);

            jsonObject = new JSONObject(result);

            // Expects a response shaped like {"status":{"status":bool,"message":string}}. A
            // missing key throws and falls to the catch below.
            success = jsonObject.getJSONObject("status").getBoolean("status");
            message = jsonObject.getJSONObject("status").getString("message");

        } catch (Exception e) {
            // On any error, success is false and message tells the user the report was not sent.
            AppLog.debug("HttpPost error",e.toString());
            success = false;
            message = "Report could not be sent. Please try again.";
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // Only a successful report closes the screen; the toast below is shown in both cases.
        if(success)
            activity.finish();

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
