package app.qrscan;

import com.blikoon.qrcodescanner.QrCodeActivity;

import app.qrscan.camera.CameraCallbacks;

/**
 * Refresh callback that forwards each refresh to QrCodeActivity.restartPreview for the held activity. It
 * behaves the same as ActivityRefreshCallback.
 */
public class ActivityRefreshListener implements CameraCallbacks.RefreshCallback {

    private final QrCodeActivity activity;

    public ActivityRefreshListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // Uses the activity stored at construction, so refreshes always target that one instance.
        QrCodeActivity.restartPreview(activity);
    }
}
