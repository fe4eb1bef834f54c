/*
 * Requests a password reset mail for an entered email address. A tap on the request view copies
 * the text into email and starts RequestPasswordTask. The task posts the address to the login
 * endpoint with type "lostpwd", reads the reply into responseText and parses status and message
 * from the JSON. It reaches onPostExecute only through the activity's fields. The close image just
 * finishes the screen.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * LostPwd API
 * ------------------------------------------------------
 * Request
 * email	電子信箱
 *
 * Response
 * status	Boolean
 *
 *  message
 */

public class ActivityForgetPwd extends AppCompatActivity implements View.OnClickListener {

    public EditText emailField;
    public TextView requestButton;
    /**
     * Fields shared between the background task and onPostExecute; each task run resets them
     * first.
     */
    public InputStream responseStream;
    public String responseText;
    public String message, email;
    public boolean status;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        AppConfig.inForeground = true;
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    public void initViews() {
        requestButton = (TextView)findViewById(R.id.request_pwd);
        requestButton.setOnClickListener(this);
        emailField = (EditText)findViewById(R.id.edit_email);

        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.request_pwd) {
            // Copied here on the main thread, so the background task reads only this field and
            // never the EditText.
            email = emailField.getText().toString();
            (new RequestPasswordTask()).execute();
        } else if (i == R.id.img_close) {
            this.finish();
        }
    }

    class RequestPasswordTask extends AsyncTask<String, String, Void> {
        @Override
        public Void doInBackground(String... params) {
            // Reset so that a second request never shows a stale status or message from an earlier
            // one.
            responseStream = null;
            responseText = null;
            status = false;
            message = null;

            List<NameValuePair> urlParameters = new ArrayList<>();
            // The type field selects the lost-password action on the shared login endpoint.
            urlParameters.add(new BasicNameValuePair("type", "lostpwd"));
            urlParameters.add(new BasicNameValuePair("email", email));
            urlParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase request = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_login));
                HttpEntity entity;

                request.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                HttpResponse response = httpclient.execute(request);
                entity = response.getEntity();
                responseStream = entity.getContent();

                // read response
                InputStreamReader isr = new InputStreamReader(responseStream);
                BufferedReader br = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line;

                while ((line = br.readLine()) != null) {
                    // Each line gets a newline back, which the JSON parser treats as whitespace.
                    builder.append(line + "\n");
                }

                responseText = builder.toString();
                isr.close();
                br.close();

            } catch (IOException ignore) {
                // On a network or read error, status stays false and message carries the error, so the
                // else branch in onPostExecute runs.
                message = ignore.toString();
                return null;
            } finally {
                // Runs on every path, including the early return above; it closes the stream if
                // one was opened and releases the client.
                if (responseStream != null) {
                    try { responseStream.close(); } catch (IOException ignored) {}
                }
                httpclient.getConnectionManager().shutdown();
            }

            try {
                AppLog.debug("responseString", responseText);
                // Any parse failure leaves status false; a missing data object throws only after
                // status and message are already set.
                JSONObject jsonObject = new JSONObject(responseText);

                status = jsonObject.getBoolean("status");
                message = jsonObject.getString("message");

                // A reply that carries a data object also replaces the app-wide token with the one
                // it holds.
                AppConfig.token = jsonObject.getJSONObject("data").getString("token");
            } catch (Exception ignore) {}

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Example: {"status":true,"message":"ok"} shows the fixed confirmation and closes the
            // screen, while status false shows the message for longer.
            if (status) {
                Toast.makeText(ActivityForgetPwd.this, "密碼已寄至您的信箱", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Shows the server message, or the IOException text when the request failed.
                Toast.makeText(ActivityForgetPwd.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
