/*
 * Ties the camera preview to the life of the QrCodeFragment surface. When the surface is created,
 * it starts the owner's cameraSource on the surfaceView holder, or asks for the camera permission
 * first. When the surface is destroyed, it stops the source. surfaceChanged does nothing.
 */
package app.data;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import com.facebook.FacebookSdk;

import java.io.IOException;

import app.global.AppLog;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final QrCodeFragment owner;
    public CameraSurfaceCallback(QrCodeFragment owner){this.owner = owner;}
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The check uses the application context from FacebookSdk rather than the fragment's
            // activity.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 1024 is the camera permission request code
                android.support.v4.app.ActivityCompat.requestPermissions(owner.getActivity(), new String[]{Manifest.permission.CAMERA}, 1024);
                return;
            }
            owner.cameraSource.start(owner.surfaceView.getHolder());
        } catch (IOException ie) {
            AppLog.logError("Camera start problem", ie.getMessage());
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        owner.cameraSource.stop();
    }
}
