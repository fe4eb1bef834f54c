package app.qrscan.camera;

/**
 * Callbacks the scanner camera gives its owner.
 */
public interface CameraCallbacks {

    /**
     * Asks for the camera preview to start again.
     */
    interface RefreshCallback {
        void refresh();
    }
}
