/*
 * Splash-time redirect. Depending on the stored login type, it either runs a login with the saved
 * credentials or goes straight to the main screen.
 */
package app.listeners;

import android.content.Intent;

import app.api.task.LoginTask;
import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class MainRedirectRunnable implements Runnable {
    private final SplashTimer timer;

    public MainRedirectRunnable(SplashTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // loginType must be non-null, because equals is called on it. Any value other than the two
        // known types falls through to the main-screen branch.
        if (AppConfig.loginType.equals("ishowlife")) {
            new LoginTask(timer.activity, AppConfig.loginType, AppConfig.account,
                    AppConfig.password, true).execute();
        } else if (AppConfig.loginType.equals("facebook")) {
            new LoginTask(timer.activity, AppConfig.loginType,
                    AppConfig.facebookId, AppConfig.facebookEmail, AppConfig.facebookName,
                    AppConfig.facebookGender, true).execute();
        } else {
            Intent it = new Intent(timer.activity, MainActivity.class);
            timer.activity.startActivity(it);
            // Finishing the splash activity keeps back navigation from returning to it.
            timer.activity.finish();
        }
    }
}
