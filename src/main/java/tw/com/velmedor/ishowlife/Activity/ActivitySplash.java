/*
 * Splash screen that stops the messaging service and fills the static AppConfig from the device
 * country, string resources and stored login preferences. It then plays the entry animations and
 * starts a SplashTimer thread. The API base URLs depend on AppConfig.isTestAccount, and other
 * screens such as the report screen build their requests from LOCAL. Saved credentials are loaded
 * only for the "ishowlife" and "facebook" login types.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ishowlife.cn.R;

import app.listeners.SplashTimer;
import app.global.AppConfig;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Service.MyFirebaseMessagingService;

public class ActivitySplash extends Activity {

    /**
     * Holds the SplashTimer started at the end of startAnimations, which receives this activity.
     */
    public Thread splashThread;

    // Animation
    public final void startAnimations() {
        // The layout and the logo each get their own animation resource; reset rewinds an
        // animation before it starts.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l=(LinearLayout) findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        ImageView iv = (ImageView) findViewById(R.id.logo);
        iv.clearAnimation();
        iv.startAnimation(anim);

        splashThread = new SplashTimer(ActivitySplash.this);
        splashThread.start();
    }

    // stop the messaging service
    public final void getToken() {
        stopService(new Intent(ActivitySplash.this, MyFirebaseMessagingService.class));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a window surface with 8 bits for each of red, green, blue and alpha.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);

        getToken();

        // Default that only a stored "true" string can override below.
        AppConfig.isSexy = false;

        AppConfig.deviceCountry = PriceFormatter.getCountry(this);

        AppConfig.locationPrefs = getSharedPreferences("Location", Context.MODE_PRIVATE);

        if (AppConfig.isTestAccount) {
            AppConfig.LOCAL = getResources().getString(R.string.test_api_tw);
            AppConfig.baseUrl = getResources().getString(R.string.test_api_tw_30);
        } else {
            AppConfig.LOCAL = getResources().getString(R.string.api_tw);
            AppConfig.baseUrl = getResources().getString(R.string.api_tw_30);
        }

        AppConfig.COUNTRY = AppConfig.deviceCountry;

        SharedPreferences prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        // The empty default when nothing is saved matches neither branch below, so the account and
        // Facebook fields keep their earlier values.
        AppConfig.loginType = prefs.getString("TYPE", "");
        if (AppConfig.loginType.equals("ishowlife")) {
            AppConfig.account = prefs.getString("ACCOUNT", "");
            AppConfig.password = prefs.getString("PASSWORD", "");
            // The flag is stored as a string, so only exactly "true" enables isSexy; a missing
            // value reads as "" and stays false.
            if (!prefs.getString("isSexy", "").equals("true")) {
                AppConfig.isSexy = false;
            } else {
                AppConfig.isSexy = true;
            }
        } else if (AppConfig.loginType.equals("facebook")) {
            AppConfig.facebookId = prefs.getString("ID", "");
            AppConfig.facebookEmail = prefs.getString("EMAIL", "");
            AppConfig.facebookName = prefs.getString("NAME", "");
            AppConfig.facebookGender = prefs.getString("GENDER", "");
            if (!prefs.getString("isSexy", "").equals("true")) {
                AppConfig.isSexy = false;
            } else {
                AppConfig.isSexy = true;
            }
        }

        // Runs last, so the SplashTimer thread starts only after AppConfig has been filled in.
        startAnimations();
    }
}
