package app.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * Chooses the scanner's preview size, the supported one whose aspect ratio is nearest the
 * screen's (the larger on a tie), and applies it to the camera.
 */
public final class CameraConfigurationManager {
    public final Context context;
    public Point screenResolution;
    public Camera.Size cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    public void readCameraParameters(Camera camera) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenResolution = new Point();
        manager.getDefaultDisplay().getSize(screenResolution);
        cameraResolution = findBestPreviewSize(camera.getParameters().getSupportedPreviewSizes());
    }

    public void applyCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.width, cameraResolution.height);
        camera.setParameters(parameters);
        // The scanner screen is portrait while the camera sensor is landscape.
        camera.setDisplayOrientation(90);
    }

    public Camera.Size getCameraResolution() {
        return cameraResolution;
    }

    public Camera.Size findBestPreviewSize(List<Camera.Size> sizes) {
        // Preview sizes are landscape, so the screen is compared turned on its side.
        float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y) / Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = sizes.get(0);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
