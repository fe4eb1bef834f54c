/*
 * Wraps an RTMP camera stream behind preview, stream and camera-switch calls, and each call goes
 * to the static RtmpCamera1 in rtmpCamera rather than to the RtmpCamera2 this class extends. The
 * nested Builder collects an activity, a view, a URL and a connection checker, then create()
 * builds the streamer and the shared camera on those views. Calls depend on order: create() must
 * have built rtmpCamera, setPreviewSize must come before a preview starts, and startStreaming
 * prepares audio and video before it opens the URL.
 */
package app.rtmp.stream;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.TextureView;

import app.global.AppLog;

import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.rtplibrary.view.OpenGlView;

import com.pedro.rtplibrary.rtmp.RtmpCamera1;
import com.pedro.rtplibrary.rtmp.RtmpCamera2;
import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpStreamer extends RtmpCamera2 {
    /**
     * Set only in the Builder constructor, so it stays null until a Builder has been made, and one
     * value is shared by all instances.
     */
    public static String TAG;

    /**
     * Preview and encode size, 640 by 480 unless setPreviewSize changes them; both preview start
     * methods and prepareVideo read them.
     */
    public int width=640;
    public int height=480;

    public Activity activity;
    /**
     * Static, so each create() with a view replaces the camera for every RtmpStreamer; every
     * method below except setPreviewSize needs it built first.
     */
    public static RtmpCamera1 rtmpCamera;
    public String url;
    public boolean audioEnabled;

    public RtmpCamera1 getRtmpCamera(){ return rtmpCamera;}

    public RtmpStreamer(SurfaceView surfaceView, ConnectCheckerRtmp rtmpConnectChecker) {
        super(surfaceView, rtmpConnectChecker);
    }

    public RtmpStreamer(TextureView textureView, ConnectCheckerRtmp rtmpConnectChecker) {
        super(textureView, rtmpConnectChecker);
    }

    public static class Builder{
        public Activity activity;
        public TextureView textureView;
        public SurfaceView surfaceView;
        public ConnectCheckerRtmp connectCheckerRtmp;
        public String url;

        public Builder(Activity activity){
            TAG = Builder.class.getName();
            this.activity = activity;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;
        }
        public Builder setSurfaceView (SurfaceView surfaceView){
            this.surfaceView = surfaceView;
            return this;
        }
        public Builder setConnectChecker(ConnectCheckerRtmp connectCheckerRtmp){
            this.connectCheckerRtmp = connectCheckerRtmp;
            return this;
        }
        public RtmpStreamer create (){
            RtmpStreamer rtmpStreamer = null;
            // Builder has no setter for textureView, so it is set only through the public field;
            // when both views are set, the surfaceView constructor runs second and the streamer is
            // built on surfaceView.
            if (textureView!=null)
                rtmpStreamer = new RtmpStreamer(textureView, connectCheckerRtmp);
            if (surfaceView!=null)
                rtmpStreamer = new RtmpStreamer(surfaceView, connectCheckerRtmp);

            if (rtmpStreamer!=null){

                rtmpStreamer.activity = this.activity;
                rtmpStreamer.url = url;
                rtmpStreamer.audioEnabled = false;
                if (textureView!=null || surfaceView !=null){
                    // The camera is built on textureView whenever it is non-null. An OpenGlView is
                    // cast so that the matching RtmpCamera1 constructor is chosen.
                    if(textureView==null)
                        if (surfaceView instanceof OpenGlView)
                            rtmpCamera = new RtmpCamera1((OpenGlView) surfaceView, connectCheckerRtmp);
                        else
                            rtmpCamera = new RtmpCamera1(surfaceView, connectCheckerRtmp);
                    else
                        rtmpCamera = new RtmpCamera1(textureView, connectCheckerRtmp);

                }
                else {
                    AppLog.error(TAG,"No Streaming View");
                }
            }
            else {
                AppLog.error("TAG","尚未建立成功");
            }
            // Null when neither view was set, so the caller has to check the result before use.
            return rtmpStreamer;
        }
    }

    /**
     * Opens the back camera at the current width and height; startPreview does the same with the
     * front camera.
     */
    public void startBackPreview(){
        rtmpCamera.startPreview(CameraHelper.Facing.BACK, width, height);
    }
    public void startPreview(){
        rtmpCamera.startPreview(CameraHelper.Facing.FRONT, width, height);
    }
    public void stopPreview(){
        rtmpCamera.stopPreview();
    }
    public void setPreviewSize(int width, int height){
        this.width= width;
        this.height=height;
    }
    //stream
    public boolean prepareVideo(){
        // The camera orientation from CameraHelper becomes the stream rotation; the other settings
        // are fixed at 30 frames per second and a bit rate of 524288, which is 512 × 1024.
        int rotation = CameraHelper.getCameraOrientation(context);
        return rtmpCamera.prepareVideo(
                width, height,
                30,
                524288,
                false,
                rotation
        );
    }

    public void startStreaming(){
        // With a null URL nothing is prepared and only an info line is logged.
        if (url==null){

            AppLog.info(TAG, "RTMP URL is Null");

            return;
        }
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("error");
        // Short-circuit: prepareVideo runs only when prepareAudio() returns true. On failure, both checks
        // run again below, so prepareVideo can run twice.
        if (rtmpCamera.prepareAudio() && prepareVideo()){
            rtmpCamera.startStream(url);

            AppLog.info(TAG,"Start RTMP Streaming");
        }
        else {
            // errorMsg starts as "error" and gets one suffix per failed check, so a video-only
            // failure logs "errorPrepare Video failed!".
            if (!prepareVideo())
                errorMsg.append("Prepare Video failed!");
            if (!rtmpCamera.prepareAudio())
                errorMsg.append("Prepare Audio failed!");
            AppLog.error(TAG,errorMsg.toString());

        }


    }
    public void stopStreaming(){
        // Stopping when no stream is running does nothing but log an info line.
        if (rtmpCamera.isStreaming())
            rtmpCamera.stopStream();
        else {

            AppLog.info(TAG,"No Streaming");
        }
    }
    public void switchCamera(){
        // Records whether a stream was live, so that after the camera change startStreaming
        // prepares audio and video again and reconnects to url.
        boolean streaming = false;
        if (rtmpCamera.isStreaming()){
            streaming = true;
            rtmpCamera.stopStream();
        }

        rtmpCamera.stopPreview();
        // From the front camera the switch goes to startBackPreview, otherwise to startPreview,
        // which opens the front camera.
        if (rtmpCamera.isFrontCamera()) {
            startBackPreview();
        }
        else{
            startPreview();
        }

        if (streaming)
            startStreaming();
    }

}
