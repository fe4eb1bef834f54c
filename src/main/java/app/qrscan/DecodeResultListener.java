/*
 * Ends the scan activity with a result: a decode success hands back the decoded text with
 * RESULT_OK, and a decode error hands back the error message with RESULT_CANCELED. Each value goes
 * under its own extra key, and each path logs under the same tag before the activity finishes.
 */
package app.qrscan;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.zxing.Result;

import app.qrscan.camera.DecodeListener;

public class DecodeResultListener implements DecodeListener {

    private final QrCodeActivity activity;

    public DecodeResultListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onDecodeError(int errorCode, String errorMsg) {
        String message = "Something went wrong decoding the image :" + errorMsg;
        Log.d("QRScannerQRCodeActivity", message);
        Intent intent = new Intent();
        // The caller reads this message back by this exact key string, so both sides must use
        // identical text.
        intent.putExtra("com.blikoon.qrcodescanner.error_decoding_image", errorMsg);
        // setResult comes before finish so that this Intent is the result the caller receives.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    @Override
    public void onDecodeSuccess(Result rawResult) {
        String message = "Decoded the image successfully :" + rawResult.getText();
        Log.d("QRScannerQRCodeActivity", message);
        Intent intent = new Intent();
        intent.putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", rawResult.getText());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
