/*
 * Shows a full-screen, non-cancelable sign-in dialog offering account and password login, Facebook
 * login, password recovery and registration. Account login writes the entered values to AppConfig
 * and starts LoginTask directly. Facebook login hands off to FacebookLoginCallback, which reads
 * this dialog's activity, login type and callback back through the static accessors. onCreate must
 * call setContentView before bindViews, and bindViews before setClickListeners, because the views
 * are found in the inflated layout and only then given this dialog as their listener.
 */
package app.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.ishowlife.cn.R;

import java.security.MessageDigest;
import java.util.Arrays;

import app.api.task.LoginTask;
import app.live.portrait.ui.ProductCallback;
import tw.com.velmedor.ishowlife.Activity.ActivityForgetPwd;
import tw.com.velmedor.ishowlife.Activity.ActivityRegister;

public class LoginDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Set in onCreate to the dialog being created. This class never resets it, so it keeps
     * pointing at the last created instance.
     */
    public static AlertDialog currentDialog = null;

    /// 搜尋到 此Constructor 是在應該想要觸發 callback 的時候
    public boolean hasCallback;
    /**
     * Set only by the two constructors that take it, which also set hasCallback to true. Otherwise
     * it stays null.
     */
    public ProductCallback callback;
    /**
     * Zero means no login type. Both sign-in paths then use the LoginTask constructors without a
     * type argument, and any other value is passed through as given.
     */
    public int loginType = 0;

    public Activity activity;
    /**
     * The Facebook SDK delivers the login result through this manager, which has to receive the
     * hosting activity's onActivityResult calls.
     */
    public CallbackManager callbackManager;

    public ImageView closeImage;

    // 顯示登入輸入與按鈕
    public EditText accountField;
    public EditText passwordField;
    public Button signInButton;
    public Button facebookSignInButton;
    public Button forgotPasswordButton;
    public Button joinButton;

    public LoginDialog(Activity activity, CallbackManager callbackManager) {
        super(activity, android.R.style.Theme_NoTitleBar);
        this.activity = activity;
        this.callbackManager = callbackManager;
        hasCallback = false;
    }

    public LoginDialog(Activity activity, CallbackManager callbackManager, ProductCallback callback) {
        super(activity, android.R.style.Theme_NoTitleBar);
        this.activity = activity;
        this.callbackManager = callbackManager;
        this.callback = callback;
        hasCallback = true;
    }

    public LoginDialog(Activity activity, CallbackManager callbackManager, int loginType) {
        super(activity, android.R.style.Theme_NoTitleBar);
        this.activity = activity;
        this.callbackManager = callbackManager;
        this.loginType = loginType;
        hasCallback = false;
    }

    public LoginDialog(Activity activity, CallbackManager callbackManager, int loginType, ProductCallback callback) {
        super(activity, android.R.style.Theme_NoTitleBar);
        this.activity = activity;
        this.callbackManager = callbackManager;
        this.loginType = loginType;
        this.callback = callback;
        hasCallback = true;
    }

    /**
     * These static accessors are how FacebookLoginCallback and FacebookProfileCallback read this
     * dialog's activity, login type and callback.
     */
    public static Activity getActivity(LoginDialog dialog) {
        return dialog.activity;
    }

    public static int getLoginType(LoginDialog dialog) {
        return dialog.loginType;
    }

    public static boolean hasCallback(LoginDialog dialog) {
        return dialog.hasCallback;
    }

    public static ProductCallback getCallback(LoginDialog dialog) {
        return dialog.callback;
    }

    /**
     * findViewById searches the layout set in onCreate, so calling this earlier leaves every field
     * null.
     */
    public final void bindViews() {
        closeImage = (ImageView) findViewById(R.id.sign_in_close_image);
        accountField = (EditText) findViewById(R.id.edit_account);
        passwordField = (EditText) findViewById(R.id.edit_pwd);
        signInButton = (Button) findViewById(R.id.sign_in);
        facebookSignInButton = (Button) findViewById(R.id.sign_in_fb);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_pwd);
        joinButton = (Button) findViewById(R.id.join_ishow);
    }

    /**
     * Computes a SHA digest of each signing certificate of the named package and logs it
     * Base64-encoded. Any failure, such as the package not being found, is printed and otherwise
     * ignored.
     */
    public void printKeyHash() {
        try {
            PackageInfo info = this.activity.getPackageManager().getPackageInfo("tw.com.velmedor.ishowlife", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppLog.log("TEMPTAGHASH KEY:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends clicks on all five views to onClick, which dispatches on the view id. Every field must
     * already be bound by bindViews.
     */
    public final void setClickListeners() {
        closeImage.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        facebookSignInButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_close_image: {
                this.dismiss();
                break;
            }

            case R.id.sign_in: {
                // AppConfig is overwritten even when a field is empty and no task starts.
                AppConfig.account = accountField.getText().toString();
                AppConfig.password = passwordField.getText().toString();
                AppConfig.platform = "ishowlife";

                // Both fields must be non-empty; otherwise only the toast appears. The four
                // LoginTask forms follow the same rule as FacebookProfileCallback: a nonzero
                // loginType is added last, and hasCallback adds the callback before the false
                // flag.
                if (!AppConfig.account.isEmpty() && !AppConfig.password.isEmpty()) {
                    if (loginType != 0) {
                        if (!hasCallback)
                            new LoginTask(activity, AppConfig.platform, AppConfig.account, AppConfig.password, false, loginType).execute();
                        else
                            new LoginTask(activity, AppConfig.platform, AppConfig.account, AppConfig.password, callback, false, loginType).execute();
                    } else {
                        if (!hasCallback)
                            new LoginTask(activity, AppConfig.platform, AppConfig.account, AppConfig.password, false).execute();
                        else
                            new LoginTask(activity, AppConfig.platform, AppConfig.account, AppConfig.password, callback, false).execute();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.login_empty_error), Toast.LENGTH_LONG).show();
                }
                // Runs on both outcomes. Sending the done action to the password field closes the
                // soft keyboard by default.
                passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            }

            case R.id.sign_in_fb: {
                // Login starts before the callback is registered. This still works because the
                // result arrives later through callbackManager. Each click registers a new
                // FacebookLoginCallback whose email flag starts false.
                LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList("email"));
                LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(LoginDialog.this));
                break;
            }

            case R.id.forgot_pwd: {
                Intent intent = new Intent(this.activity, ActivityForgetPwd.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.join_ishow: {
                Intent intent = new Intent(this.activity, ActivityRegister.class);
                activity.startActivity(intent);
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        w.setAttributes(lp);
        // Clearing ALT_FOCUSABLE_IM lets the text fields take focus and bring up the soft
        // keyboard. Clearing NOT_TOUCHABLE keeps the window receiving touches.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        setContentView(R.layout.activity_login);
        // Back presses do not dismiss the dialog. Among the controls here, only the close image
        // does.
        setCancelable(false);

        LoginDialog.currentDialog = this;

        bindViews();
        setClickListeners();
        // Logs the signing key hashes every time the dialog is created.
        printKeyHash();
    }
}
