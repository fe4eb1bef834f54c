package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

import com.ishowlife.cn.R;

import app.api.task.LoginTask;
import app.data.HomeFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Switches the application language from the language dialog
 * (1: tw, 2: vi, 3: id). For these options the user is logged in
 * again, the location settings are saved and the home page is reset.
 */
public class LanguageDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public LanguageDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(DialogInterface arg0, int i) {

        // Runs for every choice, including indexes outside 1 to 3.
        PriceFormatter.loadLanguage(activity.getBaseContext());

        // Choose a new language based upon the users selection,
        // only when it differs from the current one
        switch (i) {
            case 1:
                if (!AppConfig.userLang.equals("tw")) {
                    AppConfig.userLang = "tw";
                    PriceFormatter.saveLanguage(activity.getBaseContext());
                    PriceFormatter.applyLanguage(activity.getBaseContext());
                }
                break;
            case 2:
                if (!AppConfig.userLang.equals("vi")) {
                    AppConfig.userLang = "vi";
                    PriceFormatter.saveLanguage(activity.getBaseContext());
                    PriceFormatter.applyLanguage(activity.getBaseContext());
                }
                break;
            case 3:
                if (!AppConfig.userLang.equals("id")) {
                    AppConfig.userLang = "id";
                    PriceFormatter.saveLanguage(activity.getBaseContext());
                    PriceFormatter.applyLanguage(activity.getBaseContext());
                }
                break;
        }
        // Close the dialog
        arg0.dismiss();
        // Log in again with the stored credentials
        if ((i == 1 || i == 2 || i == 3)) {
            // For any other login type no login task starts, but the location settings are still
            // saved.
            if (AppConfig.loginType.equals("ishowlife")) {
                new LoginTask(activity, AppConfig.loginType, AppConfig.account,
                        AppConfig.password, false).execute();
            } else if (AppConfig.loginType.equals("facebook")) {
                new LoginTask(activity, AppConfig.loginType, AppConfig.facebookId,
                        AppConfig.facebookEmail, AppConfig.facebookName, AppConfig.facebookGender, false).execute();
            }

            // Update the new locale details
            AppConfig.locationPrefs = activity.getSharedPreferences("Location", Context.MODE_PRIVATE);
            // commit writes synchronously, hence the lint suppression on this method.
            AppConfig.locationPrefs.edit()
                    .putString("country", AppConfig.COUNTRY)
                    .putString("local", AppConfig.LOCAL)
                    .putString("local_30", AppConfig.baseUrl)
                    .commit();
            // Reset the index page
            if (MainActivity.bottomNav.getSelectedItemId() == R.id.bottom_home) {
                MainActivity.replaceFragment(activity, new HomeFragment(), "home");
            } else {
                // set home as selected page
                MainActivity.bottomNav.setSelectedItemId(R.id.bottom_home);
            }
        }
    }
}
