/*
 * Dialog button handler that dismisses the dialog whose button was pressed.
 */
package app.live.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final ValidateFormClickListener validator;

    public DismissClickListener(ValidateFormClickListener validator) {
        this.validator = validator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
