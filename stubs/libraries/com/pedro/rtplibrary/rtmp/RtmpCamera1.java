// Stand-in for pedro rtplibrary's com.pedro.rtplibrary.rtmp.RtmpCamera1: streams the camera to an RTMP URL and reports the connection to its ConnectCheckerRtmp.
package com.pedro.rtplibrary.rtmp;

import android.view.SurfaceView;
import android.view.TextureView;

import com.pedro.rtplibrary.base.Camera1Base;
import com.pedro.rtplibrary.view.OpenGlView;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpCamera1 extends Camera1Base {
    private final ConnectCheckerRtmp connectChecker;

    public RtmpCamera1(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
        super(surfaceView);
        this.connectChecker = connectChecker;
    }

    public RtmpCamera1(TextureView textureView, ConnectCheckerRtmp connectChecker) {
        super(textureView);
        this.connectChecker = connectChecker;
    }

    public RtmpCamera1(OpenGlView openGlView, ConnectCheckerRtmp connectChecker) {
        super(openGlView);
        this.connectChecker = connectChecker;
    }

    /**
     * Reports success at once without connecting, where the library opens the RTMP connection to
     * the URL and can report a failure instead.
     */
    @Override
    protected void startStreamRtp(String url) {
        connectChecker.onConnectionSuccessRtmp();
    }

    @Override
    protected void stopStreamRtp() {
        connectChecker.onDisconnectRtmp();
    }
}
