/*
 * Closes the dialog that reports the click, whatever the button index, by calling dismiss on the
 * DialogInterface passed to onClick.
 */
package app.qrscan;

import android.content.DialogInterface;

import com.blikoon.qrcodescanner.QrCodeActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    private final QrCodeActivity.ErrorDialog host;

    public DialogDismissListener(QrCodeActivity.ErrorDialog dialog) {
        this.host = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
