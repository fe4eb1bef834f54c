/*
 * Signs a user in as an AsyncTask, either with an account and password or with Facebook profile
 * fields, depending on loginType. onPreExecute shows a progress dialog unless the caller asked to
 * go straight to MainActivity. doInBackground posts the form, fills the global AppConfig session
 * fields from the JSON reply, and records the outcome in status and message. onPostExecute runs
 * back on the UI thread and reads those two fields. It then either stores the login in the "login"
 * preferences, notifies the optional ProductCallback, closes sockets or dialogs and starts
 * follow-up tasks, or shows the error.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.live.portrait.ui.ProductCallback;
import app.live.ui.ConcertFragment;
import app.live.ui.LiveDonateFragment;
import app.live.ui.LiveProductFragment;
import app.global.AppConfig;
import app.global.LoginDialog;
import app.global.PriceFormatter;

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

import tw.com.velmedor.ishowlife.Activity.MainActivity;

@SuppressLint("StaticFieldLeak")
public class LoginTask extends AsyncTask<String, Void, String> {
    /**
     * Created only when goToMain is false, and dismissed only in that branch of onPostExecute, so
     * it stays null on the other path.
     */
    public ProgressDialog progressDialog;
    public Activity activity;
    /**
     * The account constructors set account and password; the Facebook ones set facebookId, email,
     * userName and gender. message starts empty and doInBackground fills it with the server's
     * message or the exception text.
     */
    public String loginType, facebookId, account, password, email, userName, gender, message = "";
    /**
     * Written on the background thread and read in onPostExecute. It ends true only when the reply
     * had status true and every later step of the success block finished without an exception.
     */
    public boolean status = false;
    public ProductCallback callback;
    /**
     * The constructor fixes useCallback: true for the four that take a ProductCallback, false for
     * the four that don't, which leave callback null.
     */
    public boolean useCallback, goToMain;
    /**
     * Stays 0 unless a constructor with a callbackType argument sets it. With a callback, any
     * nonzero value triggers onStreamStart. Without one, values 1, 5 and 6 pick a socket to
     * disconnect.
     */
    public int callbackType = 0;

    /**
     * Account login with a callback. callbackType stays 0, so a successful login skips
     * onStreamStart but still calls onCartClosed.
     */
    public LoginTask(Activity activity, String loginType, String account, String password, ProductCallback callback, boolean goToMain) {
        this.activity = activity;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.goToMain = goToMain;
        this.callback = callback;
        this.useCallback = true;
    }

    /**
     * Same as the previous constructor, but a nonzero callbackType makes a successful login call
     * callback.onStreamStart() before onCartClosed.
     */
    public LoginTask(Activity activity, String loginType, String account, String password, ProductCallback callback, boolean goToMain, int callbackType) {
        this.activity = activity;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.goToMain = goToMain;
        this.callbackType = callbackType;
        this.callback = callback;
        this.useCallback = true;
    }

    /**
     * Facebook login with a callback. account and password stay null, so the test-account
     * comparison in onPostExecute is false.
     */
    public LoginTask(Activity activity, String loginType, String facebookId, String email, String userName, String gender, ProductCallback callback, boolean goToMain) {
        this.activity = activity;
        this.loginType = loginType;
        this.facebookId = facebookId;
        this.email = email;
        this.userName = userName;
        this.gender = gender;
        this.goToMain = goToMain;
        this.callback = callback;
        this.useCallback = true;
    }

    public LoginTask(Activity activity, String loginType, String facebookId, String email, String userName, String gender, ProductCallback callback, boolean goToMain, int callbackType) {
        this.activity = activity;
        this.loginType = loginType;
        this.facebookId = facebookId;
        this.email = email;
        this.userName = userName;
        this.gender = gender;
        this.goToMain = goToMain;
        this.callbackType = callbackType;
        this.callback = callback;
        this.useCallback = true;
    }

    /**
     * Without a callback, onPostExecute reaches callback only behind useCallback checks, so the
     * null callback field is never dereferenced.
     */
    public LoginTask(Activity activity, String loginType, String account, String password, boolean goToMain) {
        this.activity = activity;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.goToMain = goToMain;
        this.useCallback = false;
    }

    /**
     * Here callbackType picks the live screen whose socket is disconnected after login: 1 for the
     * product screen, 5 for the donate screen, 6 for the concert screen. Any other value
     * disconnects nothing.
     */
    public LoginTask(Activity activity, String loginType, String account, String password, boolean goToMain, int callbackType) {
        this.activity = activity;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.goToMain = goToMain;
        this.callbackType = callbackType;
        this.useCallback = false;
    }

    /**
     * Facebook login without a callback; callbackType stays 0, so no socket is disconnected.
     */
    public LoginTask(Activity activity, String loginType, String facebookId, String email, String userName, String gender, boolean goToMain) {
        this.activity = activity;
        this.loginType = loginType;
        this.facebookId = facebookId;
        this.email = email;
        this.userName = userName;
        this.gender = gender;
        this.goToMain = goToMain;
        this.useCallback = false;
    }

    /**
     * Facebook login without a callback, where callbackType chooses the socket to disconnect as in
     * the account variant.
     */
    public LoginTask(Activity activity, String loginType, String facebookId, String email, String userName, String gender, boolean goToMain, int callbackType) {
        this.activity = activity;
        this.loginType = loginType;
        this.facebookId = facebookId;
        this.email = email;
        this.userName = userName;
        this.gender = gender;
        this.goToMain = goToMain;
        this.callbackType = callbackType;
        this.useCallback = false;
    }

    /**
     * The result argument is always null because doInBackground returns null, so this method works
     * only from status and message.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void onPostExecute(String result) {
        // With goToMain the outcome is never checked. The token upload starts, MainActivity opens
        // and the current activity finishes, and there is no progress dialog to dismiss.
        if (goToMain) {
            new UpdateTokenUserTask(activity, AppConfig.deviceToken, AppConfig.username).execute();
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (status) {
                // Saves what is needed to log in again: credentials for the account type, or
                // profile fields for any other type, which is recorded as facebook.
                SharedPreferences pref = activity.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                if (loginType.equals("ishowlife")) {
                    editor.putString("TYPE", "ishowlife");
                    editor.putString("ACCOUNT", account);
                    editor.putString("PASSWORD", password);
                } else {
                    editor.putString("TYPE", "facebook");
                    editor.putString("ID", facebookId);
                    editor.putString("EMAIL", email);
                    editor.putString("NAME", userName);
                    editor.putString("GENDER", gender);
                }
                editor.putString("isSexy", "false");
                if (useCallback) {
                    // callbackType 0 with a callback means only the onCartClosed call further down
                    // reaches the caller.
                    if (callbackType != 0) {
                        callback.onStreamStart();
                    }
                } else {
                    // close the socket of the screen that opened the login
                    if (callbackType == 1)
                        LiveProductFragment.webSocket.disconnect();
                    else if (callbackType == 5)
                        LiveDonateFragment.ws.disconnect();
                    else if (callbackType == 6)
                        ConcertFragment.webSocket.disconnect();
                }

                // commit writes synchronously, which is why the ApplySharedPref lint warning is
                // suppressed. None of the edits above are saved until this call.
                editor.commit();
                // The static dialog reference is null when the login was not started from that
                // dialog, hence the check.
                if (LoginDialog.currentDialog != null)
                    LoginDialog.currentDialog.dismiss();
                if (useCallback)
                    callback.onCartClosed();
                // Both follow-up tasks start after doInBackground has filled AppConfig, so
                // UpdateTokenUserTask receives the new username.
                new UpdateCartTask(activity).execute();
                new UpdateTokenUserTask(activity, AppConfig.deviceToken, AppConfig.username).execute();

                // Putting the constants first makes a null account or password, as on Facebook
                // logins, compare false instead of throwing.
                if ("demo00".equals(account) && "demo00".equals(password)) {
                    AppConfig.isTestAccount = true;
                }
            } else {
                // message holds either the server's message field or the exception text set in
                // doInBackground.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.show();
            }
            // This branch runs only when goToMain is false, which is exactly when onPreExecute
            // created the dialog.
            progressDialog.dismiss();
            MainActivity.refreshMenuIcon();
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // type=login is always sent. A loginType matching neither value sends only this field,
            // to the account endpoint chosen below.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("type", "login"));
            if (loginType.equals("ishowlife")) {
                nameValuePairs.add(new BasicNameValuePair("account", account));
                nameValuePairs.add(new BasicNameValuePair("password", password));
            } else if (loginType.equals("facebook")) {
                nameValuePairs.add(new BasicNameValuePair("id", facebookId));
                nameValuePairs.add(new BasicNameValuePair("email", email));
                nameValuePairs.add(new BasicNameValuePair("name", userName));
                nameValuePairs.add(new BasicNameValuePair("gender", gender));
            }
            HttpPost post;
            // Only the exact value "facebook" selects the Facebook endpoint; every other value
            // uses the account endpoint.
            if (loginType.equals("facebook")) {
                post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_fb_login));
            } else {
                post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_login));
            }
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(post);
            // The reply must be a JSON object with a boolean status. A non-JSON body or a missing
            // key throws and lands in the catch.
            String rs = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            JSONObject jsonObject = new JSONObject(rs);
            status = jsonObject.getBoolean("status");
            if (status) {
                AppConfig.DATA = new JSONObject();
                // The account endpoint nests the profile under data, and DATA becomes that object
                // itself.
                if (loginType.equals("ishowlife")) {
                    AppConfig.DATA = jsonObject.getJSONObject("data");
                    AppConfig.token = jsonObject.getJSONObject("data").getString("token");
                    AppConfig.email = jsonObject.getJSONObject("data").getString("mail");
                    AppConfig.realName = jsonObject.getJSONObject("data").getString("realname");
                    AppConfig.address = jsonObject.getJSONObject("data").getString("address");
                    AppConfig.phone = jsonObject.getJSONObject("data").getString("tel");
                    AppConfig.photo = jsonObject.getJSONObject("data").getString("photo");
                    AppConfig.username = jsonObject.getJSONObject("data").getString("username");
                    AppConfig.nickname = jsonObject.getJSONObject("data").getString("nickname");
                    AppConfig.storeStatus = jsonObject.getJSONObject("data").getString("level_id");
                    AppConfig.photoCover = jsonObject.getJSONObject("data").getString("photo_cover");
                    AppConfig.userId = jsonObject.getJSONObject("data").getString("user_id");
                    // Example: nickname "" and username "u1" leaves nickname "u1", so the UI
                    // always has a display name.
                    if (AppConfig.nickname.isEmpty())
                        AppConfig.nickname = AppConfig.username;

                } else {
                    // The Facebook endpoint returns the profile at the top level, so DATA is
                    // rebuilt key by key into the account shape. The reply's user key is stored
                    // under username.
                    AppConfig.DATA = new JSONObject();
                    AppConfig.token = jsonObject.getString("token");
                    AppConfig.DATA.putOpt("token", jsonObject.getString("token"));
                    AppConfig.email = jsonObject.getString("mail");
                    AppConfig.DATA.putOpt("mail", jsonObject.getString("mail"));
                    AppConfig.realName = jsonObject.getString("realname");
                    AppConfig.DATA.putOpt("realname", jsonObject.getString("realname"));
                    AppConfig.address = jsonObject.getString("address");
                    AppConfig.DATA.putOpt("address", jsonObject.getString("address"));
                    AppConfig.phone = jsonObject.getString("tel");
                    AppConfig.DATA.putOpt("tel", jsonObject.getString("tel"));
                    AppConfig.photo = jsonObject.getString("photo");
                    AppConfig.DATA.putOpt("photo", jsonObject.getString("photo"));
                    AppConfig.username = jsonObject.getString("user");
                    AppConfig.DATA.putOpt("username", jsonObject.getString("user"));
                    AppConfig.nickname = jsonObject.getString("nickname");
                    AppConfig.DATA.putOpt("nickname", jsonObject.getString("nickname"));
                    AppConfig.storeStatus = jsonObject.getString("level_id");
                    AppConfig.DATA.putOpt("level_id", jsonObject.getString("level_id"));
                    AppConfig.photoCover = jsonObject.getString("photo_cover");
                    AppConfig.DATA.putOpt("photo_cover", jsonObject.getString("photo_cover"));
                    AppConfig.userId = jsonObject.getString("user_id");
                    AppConfig.DATA.putOpt("user_id", jsonObject.getString("user_id"));
                    if (AppConfig.nickname.isEmpty())
                        AppConfig.nickname = AppConfig.username;
                }
                // Reached only after every field above parsed; an earlier JSONException skips it.
                PriceFormatter.saveLoginInfo(activity);
            } else {
                // A refused login keeps status false, and onPostExecute shows this text in an
                // alert.
                message = jsonObject.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // status may already be true from the reply when a later field is missing, so it is
            // reset here. AppConfig fields assigned before the failure keep their new values.
            status = false;
            message = e.toString();
        } finally {
            // Each task creates its own client, so its connections are released here on success
            // and on failure.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        // Only the stay-on-screen path shows progress, because the goToMain path leaves the screen
        // in onPostExecute.
        if (!goToMain)
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.sign_text), true);
    }
}
