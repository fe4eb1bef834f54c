/*
 * Receives the Graph profile reply for a Facebook login. When the reply includes an email, it
 * stores the profile in AppConfig and starts LoginTask with platform "facebook". The dialog held
 * by the FacebookLoginCallback picks which LoginTask constructor is used. A nonzero login type is
 * added as the last argument, and a stored ProductCallback goes in just before the false flag. The
 * LoginResult is kept from the login step.
 */
package app.global;

import android.app.AlertDialog;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.task.LoginTask;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginCallback facebookLoginCallback;
    public final LoginResult loginResult;

    public FacebookProfileCallback(FacebookLoginCallback facebookLoginCallback, LoginResult loginResult) {
        this.facebookLoginCallback = facebookLoginCallback;
        this.loginResult = loginResult;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // getString throws JSONException when a key it reads is absent. The catch only prints the
        // trace, so no task starts and no alert appears, and AppConfig fields assigned before the
        // failing key keep their new values.
        try {
            AppLog.log("object", "" + object);

            // Without an email, the session is logged out and an alert is shown. No AppConfig
            // fields are touched on this path.
            if(object != null && object.has("email")){
                loginResult.getAccessToken().getToken();
                // The static AppConfig fields are filled before LoginTask is built, and they are
                // also passed to it as arguments.
                AppConfig.platform = "facebook";
                AppConfig.platformId = object.getString("id");
                AppConfig.userName = object.getString("name");
                AppConfig.email = object.getString("email");
                // length() counts the keys in the reply. With only id, name and email it is 3, so
                // gender becomes "other". With four or more keys, getString("gender") runs.
                AppConfig.gender = (object.length() < 4) ? "other" : object.getString("gender");

                // A loginType of 0 means the dialog was built without a type, so the constructors
                // without a type argument are chosen.
                if (LoginDialog.getLoginType(facebookLoginCallback.loginDialog) != 0) {
                    if (!LoginDialog.hasCallback(facebookLoginCallback.loginDialog))
                        new LoginTask(LoginDialog.getActivity(facebookLoginCallback.loginDialog), AppConfig.platform, AppConfig.platformId, AppConfig.email, AppConfig.userName,AppConfig.gender, false, LoginDialog.getLoginType(facebookLoginCallback.loginDialog)).execute();
                    else
                        new LoginTask(LoginDialog.getActivity(facebookLoginCallback.loginDialog), AppConfig.platform, AppConfig.platformId, AppConfig.email, AppConfig.userName,AppConfig.gender, LoginDialog.getCallback(facebookLoginCallback.loginDialog), false, LoginDialog.getLoginType(facebookLoginCallback.loginDialog)).execute();
                } else {
                    if (!LoginDialog.hasCallback(facebookLoginCallback.loginDialog))
                        new LoginTask(LoginDialog.getActivity(facebookLoginCallback.loginDialog), AppConfig.platform, AppConfig.platformId, AppConfig.email, AppConfig.userName,AppConfig.gender, false).execute();
                    else
                        new LoginTask(LoginDialog.getActivity(facebookLoginCallback.loginDialog), AppConfig.platform, AppConfig.platformId, AppConfig.email, AppConfig.userName,AppConfig.gender, LoginDialog.getCallback(facebookLoginCallback.loginDialog), false).execute();
                }
            } else{
                /// no mail
                LoginManager.getInstance().logOut();
                // The alert uses the dialog's activity as its context and fixed title and message
                // strings rather than string resources.
                new AlertDialog.Builder(LoginDialog.getActivity(facebookLoginCallback.loginDialog))
                        .setTitle("\u7121\u6cd5\u53d6\u5f97\u4fe1\u7bb1\u8cc7\u8a0a")
                        .setMessage("\u8acb\u81f3\u81c9\u66f8\u4e00\u822c\u5e33\u865f\u8a2d\u5b9a\u4e2d\uff0c\u67e5\u770b\u60a8\u7684\u4fe1\u7bb1\u8cc7\u8a0a\u662f\u5426\u7d93\u904e\u9a57\u8b49")
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
