/*
 * Confirm action of the patent dialog. Like the close icon, it only dismisses the dialog.
 */
package app.data;

import android.app.Dialog;
import android.view.View;

public class PatentCheckListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final Dialog dialog;

    public PatentCheckListener(SettingsFragment settingsFragment, Dialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
