// Stand-in for Play services Vision's com.google.android.gms.vision.CameraSource: the camera feeding a Detector; records its preview size and whether it runs.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public Detector<?> detector;
    public int previewWidth, previewHeight;
    public boolean autoFocus, running;

    /**
     * Only sets running: the holder is ignored and no camera opens, unlike the library, which
     * opens the camera and shows its preview.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        running = true;
        return this;
    }

    public void stop() {
        running = false;
    }

    public static class Builder {
        private final CameraSource source = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            source.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            source.autoFocus = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
