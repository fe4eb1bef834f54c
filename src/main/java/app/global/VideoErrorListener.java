/*
 * On a player error, logs both error codes, sets the current and target state to -1, asks any
 * attached controller for its loading overlay, and passes the codes on to the client error
 * listener if one is set.
 */
package app.global;

import android.media.MediaPlayer;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final CustomVideoView videoView;

    public VideoErrorListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        AppLog.info(CustomVideoView.getTag(videoView), "Error: " + framework_err + "," + impl_err);
        CustomVideoView.setCurrentState(videoView, -1);
        CustomVideoView.setTargetState(videoView, -1);

        if (CustomVideoView.getMediaController(videoView) != null) {
            CustomVideoView.getMediaController(videoView).requestLoadingOverlay();
        }

        if (CustomVideoView.getOnErrorListener(videoView) != null) {
            if (CustomVideoView.getOnErrorListener(videoView).onError(CustomVideoView.getMediaPlayer(videoView), framework_err, impl_err)) {
            }
        }

        // Returning true whatever the client returns marks every error as handled, which keeps the
        // platform from also calling the completion listener.
        return true;
    }
}
