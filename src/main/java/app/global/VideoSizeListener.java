/*
 * Updates the stored video size whenever the player reports a new one, reading it from the player
 * rather than the callback arguments, and swaps width and height in portrait as the prepared
 * listener does. A nonzero size is pushed to the surface holder and a layout is requested so the
 * view can remeasure. A zero dimension leaves the surface size as it was.
 */
package app.global;

import android.media.MediaPlayer;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final CustomVideoView videoView;

    public VideoSizeListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        CustomVideoView.setVideoWidth(videoView, mp.getVideoWidth());
        CustomVideoView.setVideoHeight(videoView, mp.getVideoHeight());
        AppLog.debug(CustomVideoView.getTag(videoView), String.format("onVideoSizeChanged width=%d,height=%d", CustomVideoView.getVideoWidth(videoView), CustomVideoView.getVideoHeight(videoView)));

        if (CustomVideoView.isPortrait(videoView)) {
            CustomVideoView.setVideoWidth(videoView, mp.getVideoHeight());
            CustomVideoView.setVideoHeight(videoView, mp.getVideoWidth());
            AppLog.debug(CustomVideoView.getTag(videoView), "onVideoSizeChanged isPortrait");
        }

        if (CustomVideoView.getVideoWidth(videoView) != 0 && CustomVideoView.getVideoHeight(videoView) != 0) {
            videoView.getHolder().setFixedSize(CustomVideoView.getVideoWidth(videoView), CustomVideoView.getVideoHeight(videoView));
            videoView.requestLayout();
        }
    }
}
