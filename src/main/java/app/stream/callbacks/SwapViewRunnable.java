/*
 * Flips previewEnabled, resizes the views through toSmaller(null) and switches the camera. If
 * isSmaller was true, the green background is reapplied afterwards when greenBgEnabled is set;
 * otherwise isSmaller is set to true before toSmaller runs.
 */
package app.stream.callbacks;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class SwapViewRunnable implements Runnable {
    public final ActivityStream stream;

    public SwapViewRunnable(ActivityStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        AppLog.log("SWAP", "swap");
        stream.previewEnabled = !stream.previewEnabled;
        if (stream.isSmaller) {
            stream.toSmaller(null);
            stream.rtmpCamera.switchCamera();
            if (stream.greenBgEnabled)
                stream.applyGreenBackground();
        } else {
            stream.isSmaller = !stream.isSmaller;
            stream.toSmaller(null);
            stream.rtmpCamera.switchCamera();
        }
    }
}
