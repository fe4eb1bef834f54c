/*
 * Settings screen. It shows the app version, sizes the cover image and hides account entries when
 * there is no token. Taps open a logout confirm dialog, the change-cover or change-password
 * screen, or a patent dialog. Logout runs as a chain: the confirm dialog's LogoutCheckListener
 * calls logout, which clears the "login" preferences and shows a non-cancelable alert. Its
 * LogoutYesListener then resets user state and backs out of the screen.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.global.AppConfig;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.ActivityChangeCover;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityChangePassword;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    public LinearLayout changeCoverView;
    public LinearLayout changePasswordView;
    public LinearLayout patentView;
    public ImageView coverImage;
    public TextView logoutView;
    public TextView versionView;


    /**
     * Needs coverImage, so it must run after bindViews. The height comes from
     * MainActivity.bannerHeight.
     */
    public final void updateCoverHeight() {
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.height = MainActivity.bannerHeight;
        coverImage.requestLayout();
    }

    @SuppressLint("ApplySharedPref")
    public void logout() {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the login data is gone before
        // the alert appears; the SuppressLint above silences lint's advice to use apply().
        android.content.SharedPreferences prefs = getActivity().getApplication().getSharedPreferences("login", 0);
        prefs.edit().clear().commit();

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        // Not cancelable, so neither back nor an outside tap can close it. YES is the only way
        // out, which makes sure LogoutYesListener's reset runs.
        adb.setCancelable(false);
        adb.setMessage(getActivity().getResources().getString(R.string.success_logout));
        adb.setPositiveButton("YES", new LogoutYesListener(this));

        adb.show();
    }


    public SettingsFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        MainActivity.entryPage = "setting";

        // bindViews must run first, because setupListeners and updateCoverHeight use the views it
        // finds.
        bindViews(rootView);
        setupListeners();
        updateCoverHeight();
        versionView.setText("Ver:" + MainActivity.versionName);
        return rootView;
    }

    public void bindViews(View v) {
        logoutView = (TextView) v.findViewById(R.id.logout);
        versionView = (TextView) v.findViewById(R.id.version_text);
        changeCoverView = (LinearLayout) v.findViewById(R.id.change_member_cover);
        changePasswordView = (LinearLayout) v.findViewById(R.id.change_pwd);
        coverImage = (ImageView) v.findViewById(R.id.cover_photo);
        patentView = (LinearLayout) v.findViewById(R.id.show_patent);

        // An empty token hides the password, cover and logout entries. The patent entry stays
        // visible, and listeners are still attached to the hidden views.
        if(AppConfig.token.isEmpty()) {
            changePasswordView.setVisibility(View.GONE);
            changeCoverView.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        }
    }

    public void setupListeners() {
        logoutView.setOnClickListener(this);
        changeCoverView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        patentView.setOnClickListener(this);
    }

    public void onClick(View v) {
        Dialog dialog;
        switch (v.getId()) {

            case R.id.logout:
                dialog = new Dialog(getActivity());
                // requestWindowFeature must come before setContentView, or Android throws. The
                // patent dialog below uses a no-title theme instead.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_clean_dialog);

                // Both dialogs share the custom_clean_dialog layout; each case fills its title,
                // desc, close_dialog and check views.
                TextView text = (TextView) dialog.findViewById(com.facebook.R.id.title);
                text.setText(getActivity().getResources().getString(R.string.logout));
                TextView desc = (TextView) dialog.findViewById(R.id.desc);
                desc.setText(getString(R.string.logout_check));
                ImageView imageView = (ImageView) dialog.findViewById(R.id.close_dialog);
                imageView.setOnClickListener(new LogoutCloseListener(this, dialog));

                TextView tv = (TextView) dialog.findViewById(R.id.check);
                // The check text is the confirm action: LogoutCheckListener dismisses this dialog
                // and calls logout().
                tv.setOnClickListener(new LogoutCheckListener(this, dialog));

                dialog.show();

                break;


            case R.id.change_member_cover:
                Intent intent = new Intent(getActivity(), ActivityChangeCover.class);
                startActivity(intent);
                // The slide animation must be set right after startActivity to apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.change_pwd:
                Intent intent1 = new Intent(getActivity(), ActivityChangePassword.class);
                startActivity(intent1);
                break;

            case R.id.show_patent:
                dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar);
                dialog.setContentView(R.layout.custom_clean_dialog);

                TextView pText = (TextView) dialog.findViewById(com.facebook.R.id.title);
                pText.setText(getActivity().getResources().getString(R.string.patent_title));
                TextView pDesc = (TextView) dialog.findViewById(R.id.desc);
                pDesc.setText(getActivity().getResources().getString(R.string.patent_desc));

                ImageView pClose = (ImageView) dialog.findViewById(R.id.close_dialog);
                pClose.setOnClickListener(new PatentCloseListener(this, dialog));

                TextView pCheck = (TextView) dialog.findViewById(R.id.check);
                pCheck.setOnClickListener(new PatentCheckListener(this, dialog));

                dialog.show();
                break;


            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also set on resume, so returning here restores it after another screen, such as
        // QrCodeFragment, set its own value.
        MainActivity.entryPage = "setting";
    }

}
