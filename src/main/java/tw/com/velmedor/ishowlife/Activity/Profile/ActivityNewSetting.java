/*
 * Settings screen with entries for changing the cover and the password, a patent notice, the user
 * agreement, logout and the app version. init hides the account entries when AppConfig.token is
 * empty. onClick opens a confirmation dialog for logout or the patent text, shows an
 * AgreementDialog, or starts the cover or password screen. logout() wipes the saved login
 * preferences first and then shows a non-cancelable dialog whose YES button is handled by
 * SettingLogoutListener.
 */
package tw.com.velmedor.ishowlife.Activity.Profile;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.global.AgreementDialog;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.ui.profile.listeners.NewSettingDismissAltListener;
import app.ui.profile.listeners.NewSettingDismissListener;
import app.ui.profile.listeners.SettingCancelListener;
import app.ui.profile.listeners.SettingDismissAndRunListener;
import app.ui.profile.listeners.SettingLogoutListener;

import tw.com.velmedor.ishowlife.Activity.ActivityChangeCover;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ActivityNewSetting extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout changeCoverButton, changePasswordButton, patentButton;
    public TextView logoutButton;
    public TextView versionText;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public void Back(View view) {
        finish();
    }

    /**
     * Must run before setClickListeners, which uses the views bound here.
     */
    public void init(){
        logoutButton = (TextView) findViewById(R.id.logout);
        versionText = (TextView) findViewById(R.id.version_text);

        changeCoverButton = (LinearLayout) findViewById(R.id.change_member_cover);
        changePasswordButton = (LinearLayout) findViewById(R.id.change_pwd);
        patentButton = (LinearLayout) findViewById(R.id.show_patent);

        // AppConfig.token must be non-null here. With an empty token, the password, cover and
        // logout entries are hidden, so their click cases cannot be reached.
        if(AppConfig.token.isEmpty()){
            changePasswordButton.setVisibility(View.GONE);
            changeCoverButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    public void logout(){
        // 清除快取
        getApplication().getSharedPreferences("login", MODE_PRIVATE).edit().clear().commit();

        AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityNewSetting.this);
        // The member cannot back out of this dialog and must press YES.
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.success_logout));
        dialog.setPositiveButton("YES",new SettingLogoutListener(this));
        dialog.show();
    }

    public void setClickListeners(){
        logoutButton.setOnClickListener(this);
        changeCoverButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        patentButton.setOnClickListener(this);
        // The agreement entry is not kept in a field and is looked up only here.
        findViewById(R.id.show_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Dialog dialog;
        TextView title, desc, check;
        ImageView close;

        switch (v.getId()) {
            case R.id.logout:
                dialog = new Dialog(this);
                // The logout dialog drops its title bar through a window feature, while the patent
                // dialog below gets the same effect from its theme.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_clean_dialog);

                // Both custom dialogs look up their title view with an id from the Facebook
                // library's R class, not the app's own.
                title = (TextView) dialog.findViewById(com.facebook.R.id.title);
                desc = (TextView) dialog.findViewById(R.id.desc);
                close = (ImageView) dialog.findViewById(R.id.close_dialog);
                check = (TextView) dialog.findViewById(R.id.check);

                title.setText(getString(R.string.logout));
                desc.setText(getString(R.string.logout_check));

                close.setOnClickListener(new SettingCancelListener(this, dialog));
                // The check button's listener is given both this activity and the dialog.
                check.setOnClickListener(new SettingDismissAndRunListener(this, dialog));
                dialog.show();
                break;
            case R.id.show_patent:
                dialog = new Dialog(this, android.R.style.Theme_NoTitleBar);
                dialog.setContentView(R.layout.custom_clean_dialog);

                title = (TextView) dialog.findViewById(com.facebook.R.id.title);
                desc = (TextView) dialog.findViewById(R.id.desc);
                close = (ImageView) dialog.findViewById(R.id.close_dialog);
                check = (TextView) dialog.findViewById(R.id.check);

                title.setText(getString(R.string.patent_title));
                desc.setText(getString(R.string.patent_desc));

                close.setOnClickListener(new NewSettingDismissListener(this,dialog));
                check.setOnClickListener(new NewSettingDismissAltListener(this, dialog));

                dialog.show();
                break;
            case R.id.show_agreement:
                // The agreement has its own dialog class and needs no extra views or listeners
                // here.
                dialog = new AgreementDialog(this);
                dialog.show();
                break;
            case R.id.change_member_cover:
                // The cover entry opens ActivityChangeCover and slides it in from the right; the
                // password entry opens with the default transition.
                Intent cover = new Intent(this, ActivityChangeCover.class);
                startActivity(cover);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.change_pwd:
                Intent pwd = new Intent(this, ActivityChangePassword.class);
                startActivity(pwd);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsetting);
        AppConfig.inForeground = true;

        init();
        setClickListeners();
        // The version label is built from MainActivity.versionName with a "Ver:" prefix and is set
        // only once, at creation.
        String versionInfo = "Ver:" + MainActivity.versionName;
        versionText.setText(versionInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        // As on the other screens here, every resume clears the launcher badge count and marks the
        // app as foreground.
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
