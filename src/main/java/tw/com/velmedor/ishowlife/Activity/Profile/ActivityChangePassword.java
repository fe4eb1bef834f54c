/*
 * Lets a signed-in member change their password. The submit view starts ChangePasswordTask, which
 * posts the token, the old password and both entries of the new password as a UTF-8 form to the
 * change-password API. The JSON reply's status and message are stored on the activity. Back on the
 * main thread, a dialog shows the message, and only a success reply closes the screen. The
 * activity also keeps AppConfig.inForeground in step with its pause and resume.
 */
package tw.com.velmedor.ishowlife.Activity.Profile;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.AppConfig;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityChangePassword extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are written by the background task only when a reply parses, and read in
     * onPostExecute; otherwise they keep whatever they held before, which is null on the first
     * run.
     */
    public String message, status;
    public TextView submitButton;

    public EditText confirmPasswordInput, newPasswordInput, oldPasswordInput;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public void Back(View view) {
        finish();
    }

    public void init() {
        confirmPasswordInput = (EditText) findViewById(R.id.new_password_again);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        // The submit control uses the id return_product, and onClick matches on that same id.
        submitButton = (TextView) findViewById(R.id.return_product);
    }

    public void setListeners(){
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_product:
                // Each tap starts a separate task, so repeated taps send repeated requests.
                new ChangePasswordTask().execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        AppConfig.inForeground = true;

        init();
        setListeners();

    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }


    public class ChangePasswordTask extends AsyncTask<String, Void, String> {
        public final ActivityChangePassword activity = ActivityChangePassword.this;

        @Override
        public void onPreExecute() {}

        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by the path held in the
                // api_app_changepassword string resource.
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_changepassword));

                // 修改密碼
                List<NameValuePair> nameValue = new ArrayList<>(2);
                nameValue.add(new BasicNameValuePair("token", AppConfig.token));
                nameValue.add(new BasicNameValuePair("password_old", oldPasswordInput.getText().toString()));
                nameValue.add(new BasicNameValuePair("password_new", newPasswordInput.getText().toString()));
                // Both new-password entries are sent as typed; the client itself never compares
                // them.
                nameValue.add(new BasicNameValuePair("password_new2", confirmPasswordInput.getText().toString()));

                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValue, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {

                    // The whole reply is read as UTF-8 and logged before it is parsed, so an
                    // unparsable body still shows up in the debug log.
                    String request = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
                    AppLog.debug("ChangePasswordApi", request);

                    JSONObject jsonObject = new JSONObject(request);

                    //解析Json
                    status = jsonObject.getString("status");
                    // A missing status or message key throws JSONException, which the outer catch
                    // logs through AppLog.error and leaves the fields unchanged.
                    message = jsonObject.getString("message");

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs on every path, including exceptions, so the client's connections are always
                // released.
                httpClient.getConnectionManager().shutdown();
            }

            // The result is always null; onPostExecute relies on the status and message fields
            // instead.
            return null;
        }
        @Override
        public void onPostExecute(String result) {
            // A screen left before the reply shows no dialog.
            if (isFinishing()) return;
            // Only the exact string "true" counts as success; any other value, or null, takes the
            // failure branch.
            if("true".equals(status)){
                AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityChangePassword.this);
                dialog.setMessage(message);
                dialog.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // After a successful change, OK closes the screen.
                        finish();
                    }
                });
                dialog.show();
            }
            else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityChangePassword.this);
                dialog.setMessage(message);
                dialog.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // On failure, OK only closes the dialog, so the member can correct the
                        // inputs and submit again.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
