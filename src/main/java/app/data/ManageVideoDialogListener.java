/*
 * OK handler for the manage-video notice in ElectronicMallFragment; any button index just
 * dismisses the dialog.
 */
package app.data;

import android.content.DialogInterface;

public class ManageVideoDialogListener implements DialogInterface.OnClickListener {
    public final ElectronicMallFragment fragment;

    public ManageVideoDialogListener(ElectronicMallFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
