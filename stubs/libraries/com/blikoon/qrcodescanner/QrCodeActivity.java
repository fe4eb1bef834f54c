// Stand-in for blikoon QRCodeScanner's com.blikoon.qrcodescanner.QrCodeActivity: the scanner screen; a test hands it the decoded text, which it returns as the activity result.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;

public class QrCodeActivity extends Activity {
    public boolean previewing = true;

    /** Starts the camera preview again after a decode. */
    public static void restartPreview(QrCodeActivity activity) {
        activity.previewing = true;
    }

    /** The camera decoded text: hands it back to the caller and closes. */
    public void handleDecode(String text) {
        previewing = false;
        setResult(RESULT_OK, new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", text));
        finish();
    }

    /** The part of the scanner that shows its error dialog; callers only hold it. */
    public static class ErrorDialog {
    }
}
