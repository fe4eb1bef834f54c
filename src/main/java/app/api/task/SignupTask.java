package app.api.task;

import android.app.Activity;
import android.app.AlertDialog;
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

//This class is used to handle the task of user creating an account through the application itself
public class SignupTask extends AsyncTask<String, String, Void> {
    public Activity activity;
    public String account, password, email, message;
    /**
     * status stays false if any step throws, so onPostExecute then takes the failure branch.
     */
    public boolean status;

    //Constructor of this class
    public SignupTask(Activity a, String account, String password, String email){
        this.activity=a;
        this.account=account;
        this.password=password;
        this.email=email;
    }

    //An asynchronous method to communicate with server
    @Override
    public Void doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            //Add api parameters
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("type","signup"));
            nameValuePairs.add(new BasicNameValuePair("account", account));
            nameValuePairs.add(new BasicNameValuePair("password", password));
            nameValuePairs.add(new BasicNameValuePair("email", email));
            nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

            // Sign-up posts to the same api_login endpoint as login, and the "type" value "signup"
            // distinguishes this request.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_login));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");

            //Get the data from api and assign them to the task's fields
            AppLog.debug("api_login type signup",result);
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getBoolean("status");
            if(!status) {
                // The server message is read only for a failed status; on success it stays null.
                message = jsonObject.getString("message");
            }
        } catch (Exception e) {
            // After an exception, status is false and message holds the exception's description,
            // so the dialog shows a reason.
            e.printStackTrace();
            message = e.toString();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // On success a toast is shown and the activity is closed.
        if(status){
            Toast.makeText(activity, activity.getResources().getString(R.string.register_success), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(message).show();
        }
    }
}
