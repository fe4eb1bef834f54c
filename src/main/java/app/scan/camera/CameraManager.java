/*
 * Wraps one android.hardware.Camera behind a process-wide instance created by init and fetched by
 * get. The camera is opened onto a SurfaceHolder, configured through CameraConfigurationManager,
 * and then previewed; while previewing, callers request one-shot preview frames and auto-focus
 * results, which come back as messages on the Handler they pass. The camera and previewing fields
 * gate every request, so requests before startPreview, after stopPreview or after close do
 * nothing.
 */
package app.scan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager {
    public static CameraManager cameraManager;
    public final AutoFocusHandler autoFocusCallback;
    public Camera camera;
    public final CameraConfigurationManager configManager;
    public final PreviewFrameHandler previewCallback;
    public boolean mInitialized;
    public boolean previewing;

    public CameraManager(Context context) {
        this.configManager = new CameraConfigurationManager(context);
        this.previewCallback = new PreviewFrameHandler(this.configManager);
        this.autoFocusCallback = new AutoFocusHandler();
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Only the first call creates the instance, so later contexts are ignored; get returns null
     * until init has run.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    /**
     * Returns true when the flash ends in the requested state; it returns false with no camera, no
     * parameters or no flash modes, or when the needed mode (torch for on, off for off) is
     * unsupported. Example: on=true with current mode off and torch supported sets torch and
     * returns true.
     */
    public boolean setTorch(boolean on) {
        if (this.camera == null) {
            return false;
        }
        Camera.Parameters params = this.camera.getParameters();
        if (params == null) {
            return false;
        }
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null || flashModes.size() == 0) {
            return false;
        }
        String flashMode = params.getFlashMode();
        if (on) {
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                return true;
            }
            if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.camera.setParameters(params);
            return true;
        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            return true;
        } else {
            if (!flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                return false;
            }
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(params);
            return true;
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (this.camera != null && this.previewing) {
            this.autoFocusCallback.setHandler(handler, message);
            this.camera.autoFocus(this.autoFocusCallback);
        }
    }

    public void open(SurfaceHolder holder) throws IOException {
        if (this.camera == null) {
            this.camera = Camera.open();
            if (this.camera == null) {
                throw new IOException();
            }
            this.camera.setPreviewDisplay(holder);
            // Parameters are read once per open/close cycle, because close resets mInitialized;
            // they are applied on every open.
            if (!this.mInitialized) {
                this.mInitialized = true;
                this.configManager.readCameraParameters(this.camera);
            }
            this.configManager.applyCameraParameters(this.camera);
        }
    }

    public void requestPreviewFrame(Handler handler, int message) {
        if (this.camera != null && this.previewing) {
            this.previewCallback.setHandler(handler, message);
            this.camera.setOneShotPreviewCallback(this.previewCallback);
        }
    }

    public void close() {
        if (this.camera != null) {
            this.camera.release();
            // Resetting both flags lets the next open re-read parameters and the next startPreview
            // start the preview again.
            this.mInitialized = false;
            this.previewing = false;
            this.camera = null;
        }
    }

    public void startPreview() {
        if (this.camera != null && !this.previewing) {
            this.camera.startPreview();
            this.previewing = true;
        }
    }

    public void stopPreview() {
        if (this.camera != null && this.previewing) {
            this.camera.stopPreview();
            // Clearing both one-shot handlers keeps a callback that fires after the preview stops
            // from posting a message.
            this.previewCallback.setHandler(null, 0);
            this.autoFocusCallback.setHandler(null, 0);
            this.previewing = false;
        }
    }
}
