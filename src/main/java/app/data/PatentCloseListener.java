/*
 * Close icon of the patent dialog. It only dismisses the dialog, with the same effect as the check
 * text.
 */
package app.data;

import android.app.Dialog;
import android.view.View;

public class PatentCloseListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final Dialog dialog;

    public PatentCloseListener(SettingsFragment settingsFragment, Dialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
