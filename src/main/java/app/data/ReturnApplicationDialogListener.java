/*
 * OK handler for the return-application notice in ElectronicMallFragment; any button index just
 * dismisses the dialog.
 */
package app.data;

import android.content.DialogInterface;

public class ReturnApplicationDialogListener implements DialogInterface.OnClickListener {
    public final ElectronicMallFragment fragment;

    public ReturnApplicationDialogListener(ElectronicMallFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
