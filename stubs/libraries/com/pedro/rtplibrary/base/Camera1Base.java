// Stand-in for pedro rtplibrary's com.pedro.rtplibrary.base.Camera1Base: a camera-to-stream device; records what it is asked to preview and stream.
package com.pedro.rtplibrary.base;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.rtplibrary.view.OpenGlView;

import java.util.List;

public abstract class Camera1Base {
    protected Context context;
    private OpenGlView glInterface;
    public CameraHelper.Facing facing = CameraHelper.Facing.BACK;
    public boolean onPreview, streaming;
    public int previewWidth, previewHeight, videoWidth, videoHeight, fps, bitrate, rotation;
    public String url;

    public Camera1Base(SurfaceView surfaceView) {
        this((View) surfaceView);
    }

    public Camera1Base(TextureView textureView) {
        this((View) textureView);
    }

    public Camera1Base(OpenGlView openGlView) {
        this((View) openGlView);
        glInterface = openGlView;
    }

    private Camera1Base(View view) {
        context = view.getContext();
    }

    /**
     * Only records the facing and size and sets onPreview; the library opens the camera and starts
     * its preview.
     */
    public void startPreview(CameraHelper.Facing facing, int width, int height) {
        this.facing = facing;
        previewWidth = width;
        previewHeight = height;
        onPreview = true;
    }

    public void stopPreview() {
        onPreview = false;
    }

    public boolean isFrontCamera() {
        return facing == CameraHelper.Facing.FRONT;
    }

    /**
     * Always true with nothing set up and hardwareRotation ignored, where the library returns
     * false when the video encoder cannot be prepared.
     */
    public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation, int rotation) {
        videoWidth = width;
        videoHeight = height;
        this.fps = fps;
        this.bitrate = bitrate;
        this.rotation = rotation;
        return true;
    }

    public boolean prepareAudio() {
        return true;
    }

    public void startStream(String url) {
        this.url = url;
        streaming = true;
        startStreamRtp(url);
    }

    public void stopStream() {
        streaming = false;
        stopStreamRtp();
    }

    public boolean isStreaming() {
        return streaming;
    }

    public int getStreamWidth() {
        return videoWidth;
    }

    public int getStreamHeight() {
        return videoHeight;
    }

    public OpenGlView getGlInterface() {
        return glInterface;
    }

    public List<Camera.Size> getResolutionsBack() {
        Camera camera = Camera.open();
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        camera.release();
        return sizes;
    }

    protected abstract void startStreamRtp(String url);

    protected abstract void stopStreamRtp();
}
