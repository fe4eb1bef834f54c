/*
 * Confirm action of the logout dialog. It closes the dialog first, then runs
 * SettingsFragment.logout, which clears the saved login and opens the success alert.
 */
package app.data;

import android.app.Dialog;
import android.view.View;

public class LogoutCheckListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final Dialog dialog;

    public LogoutCheckListener(SettingsFragment settingsFragment, Dialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        settingsFragment.logout();
    }
}
