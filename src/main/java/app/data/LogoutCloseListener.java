/*
 * Close icon of the logout dialog. It only dismisses the dialog, so the user stays logged in.
 */
package app.data;

import android.app.Dialog;
import android.view.View;

public class LogoutCloseListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final Dialog dialog;

    public LogoutCloseListener(SettingsFragment settingsFragment, Dialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
