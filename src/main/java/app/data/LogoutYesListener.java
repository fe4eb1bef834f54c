/*
 * YES button of the alert shown after logout. It resets user and share info, runs UpdateCartTask,
 * refreshes the menu icon and leaves the settings screen.
 */
package app.data;

import android.content.DialogInterface;

import app.api.task.UpdateCartTask;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class LogoutYesListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LogoutYesListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PriceFormatter.resetUserInfo();
        PriceFormatter.resetShareInfo();
        new UpdateCartTask(settingsFragment.getActivity()).execute();
        MainActivity.refreshMenuIcon();
        // This runs last because backing out may detach the fragment, and every getActivity call
        // above needs it still attached.
        settingsFragment.getActivity().onBackPressed();
    }
}
