/*
 * Forwards a single camera preview frame, together with the configured camera resolution, to a
 * registered Handler.
 */
package app.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

public final class PreviewFrameHandler implements Camera.PreviewCallback {
    public static final String TAG = "e.a.a.a.d";
    public final CameraConfigurationManager configManager;
    public Handler handler;
    public int messageId;

    public PreviewFrameHandler(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override // android.hardware.Camera.PreviewCallback
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size cameraResolution = this.configManager.getCameraResolution();
        if (this.handler != null) {
            // The message carries width as arg1, height as arg2 and the raw frame bytes as its
            // object; the handler is then cleared, so each setHandler yields at most one frame and
            // later frames only log.
            this.handler.obtainMessage(this.messageId, cameraResolution.width, cameraResolution.height, data).sendToTarget();
            this.handler = null;
            return;
        }
        Log.v(TAG, "no handler callback.");
    }
}
