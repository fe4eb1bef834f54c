package app.qrscan;

import com.blikoon.qrcodescanner.QrCodeActivity;

import app.qrscan.camera.CameraCallbacks;

/**
 * Refresh callback that forwards each refresh to QrCodeActivity.restartPreview for the held activity. It
 * behaves the same as ActivityRefreshListener.
 */
public class ActivityRefreshCallback implements CameraCallbacks.RefreshCallback {

    private final QrCodeActivity activity;

    public ActivityRefreshCallback(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        QrCodeActivity.restartPreview(activity);
    }
}
