/*
 * Dialog button handler that dismisses the dialog and then ends the whole process with exit status
 * zero.
 */
package app.data;

import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment homeFragment;

    public ExitClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
