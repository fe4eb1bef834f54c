package app.qrscan.camera;

import com.google.zxing.Result;

/**
 * Outcome of decoding a QR code image.
 */
public interface DecodeListener {

    void onDecodeSuccess(Result rawResult);

    void onDecodeError(int errorCode, String errorMsg);
}
