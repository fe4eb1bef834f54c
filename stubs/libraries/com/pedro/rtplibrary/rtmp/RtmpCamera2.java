// Stand-in for pedro rtplibrary's com.pedro.rtplibrary.rtmp.RtmpCamera2 (camera2 RTMP streamer): keeps the view's context and checker; audio always prepares.
package com.pedro.rtplibrary.rtmp;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpCamera2 {
    protected Context context;
    protected final ConnectCheckerRtmp connectChecker;

    public RtmpCamera2(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
        context = surfaceView.getContext();
        this.connectChecker = connectChecker;
    }

    public RtmpCamera2(TextureView textureView, ConnectCheckerRtmp connectChecker) {
        context = textureView.getContext();
        this.connectChecker = connectChecker;
    }

    public boolean prepareAudio() {
        return true;
    }
}
