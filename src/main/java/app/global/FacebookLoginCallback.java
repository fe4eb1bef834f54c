/*
 * Handles the outcome of a Facebook login started from LoginDialog. On success it either asks once
 * more for the email permission, or sends a Graph "me" request whose reply goes to
 * FacebookProfileCallback along with this object and the login result. A cancelled login shows the
 * sign-in failure toast, and an authorization error logs the SDK session out. The dialog's
 * activity, read through LoginDialog's static accessors, is the context for every toast and every
 * repeated request.
 */
package app.global;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ishowlife.cn.R;

import java.util.Arrays;
import java.util.Set;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginDialog loginDialog;
    /**
     * Set on the first email re-request, so a second refusal shows the failure toast instead of
     * asking again. The flag belongs to this instance, and LoginDialog builds a new instance on
     * each Facebook button click, so every click starts with it false.
     */
    private boolean emailRequested;

    public FacebookLoginCallback(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // A success without an access token does nothing: no toast, no re-request and no profile
        // request.
        if (result.getAccessToken() != null) {
            Set<String> deniedPermissions = result.getRecentlyDeniedPermissions();
            AppLog.log("deniedPermissions", "" + deniedPermissions);
            // If email was declined, only that permission is requested again, once, and the profile is
            // not fetched.
            if (deniedPermissions.contains("email")) {
                if (!emailRequested) {
                    emailRequested = true;
                    LoginManager.getInstance().logInWithReadPermissions(LoginDialog.getActivity(loginDialog), Arrays.asList("email"));
                } else {
                    Toast.makeText(LoginDialog.getActivity(loginDialog), LoginDialog.getActivity(loginDialog).getResources().getString(R.string.sign_in_fail), Toast.LENGTH_LONG).show();
                }
            } else {
                GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback(this, result));
                Bundle parameter = new Bundle();
                // The request asks for four fields. FacebookProfileCallback counts the returned
                // keys to decide whether to read gender.
                parameter.putString("fields", "id,name,email,gender");
                graphRequest.setParameters(parameter);
                graphRequest.executeAsync();

            }
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(LoginDialog.getActivity(loginDialog), LoginDialog.getActivity(loginDialog).getResources().getString(R.string.sign_in_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException error) {
        AppLog.log("FacebookException error", "" + error);
        // Only authorization failures end a current session. Any other error is only logged, and
        // the user sees nothing.
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        }
    }
}
