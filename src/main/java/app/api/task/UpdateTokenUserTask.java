/*
 * Posts a token and an account to the update-token endpoint on the fixed notification host,
 * pairing the two on the server side. The token is the constructor argument, not the
 * AppConfig.token that other tasks send. The reply is parsed only to catch non-JSON responses, and
 * onPostExecute just calls super, so no result reaches the UI.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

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

@SuppressLint("StaticFieldLeak")
public class UpdateTokenUserTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public String token, account;

    public UpdateTokenUserTask(Activity activity, String token, String account) {
        this.activity = activity;
        this.token = token;
        this.account = account;
    }

    /**
     * Only delegates to AsyncTask's version; the null result is discarded.
     */
    @Override
    public void onPostExecute(String message) {
        super.onPostExecute(message);
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPost httpPost = new HttpPost("https://app.example/api/notification/" + activity.getResources().getString(R.string.api_app_update_token_user_id));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            // Sends the token passed to the constructor, which may differ from AppConfig.token.
            nameValuePairs.add(new BasicNameValuePair("token", this.token));
            nameValuePairs.add(new BasicNameValuePair("account", this.account));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);

            String inputStream = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            AppLog.debug("AppUpdateTokenUserApi", inputStream);

            // The parsed reply is not read; this line only makes a non-JSON reply throw and be
            // logged.
            JSONObject responseObject = new JSONObject(inputStream);

        } catch (Exception exception) {
            // Failures are only logged, so a failed update is not retried or reported here.
            AppLog.error("InputStream", exception.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

}
