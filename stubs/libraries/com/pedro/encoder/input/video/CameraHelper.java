// Stand-in for pedro encoder's com.pedro.encoder.input.video.CameraHelper: camera facing and the display rotation.
package com.pedro.encoder.input.video;

import android.content.Context;
import android.view.WindowManager;

public class CameraHelper {

    public enum Facing {
        BACK, FRONT
    }

    /** The display rotation in degrees (0, 90, 180 or 270). */
    public static int getCameraOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation() * 90;
    }
}
