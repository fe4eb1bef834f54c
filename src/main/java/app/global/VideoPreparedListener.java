/*
 * Finishes setup once the player is prepared. It marks the view prepared with seeking and pausing
 * allowed, starts playback unless target state 4 is pending, and notifies the controller and the
 * client listener. It then records the video size and applies any seek saved before preparation.
 * Width and height are swapped in portrait, and a nonzero size fixes the surface size, so playback
 * from here waits for the surface to match.
 */
package app.global;

import android.media.MediaPlayer;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CustomVideoView videoView;

    public VideoPreparedListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state is set to 3 before start(). Playback starts on prepare unless a pause (target
        // 4) was requested while preparing.
        CustomVideoView.setCurrentState(videoView, 3);
        if (CustomVideoView.getTargetState(videoView) != 4) {
            videoView.start();
        }

        // Get the capabilities of the player for this stream
        CustomVideoView.setCanSeekForward(videoView, true);
        CustomVideoView.setCanSeekBack(videoView, true);
        CustomVideoView.setCanPause(videoView, true);

        CustomVideoView.setPrepared(videoView, true);

        if (CustomVideoView.getMediaController(videoView) != null) {
            CustomVideoView.getMediaController(videoView).requestProgressUpdate();
        }

        if (CustomVideoView.getOnPreparedListener(videoView) != null) {
            CustomVideoView.getOnPreparedListener(videoView).onPrepared(CustomVideoView.getMediaPlayer(videoView));
        }

        if (CustomVideoView.getMediaController(videoView) != null) {
            CustomVideoView.getMediaController(videoView).setEnabled(true);
        }

        CustomVideoView.setVideoWidth(videoView, mp.getVideoWidth());
        CustomVideoView.setVideoHeight(videoView, mp.getVideoHeight());
        AppLog.debug(CustomVideoView.getTag(videoView), String.format("OnPreparedListener width=%d,height=%d", CustomVideoView.getVideoWidth(videoView), CustomVideoView.getVideoHeight(videoView)));

        if (CustomVideoView.isPortrait(videoView)) {
            // In portrait the player's height is stored as the width and its width as the height:
            // a 1920 by 1080 stream is stored as 1080 wide and 1920 high.
            CustomVideoView.setVideoWidth(videoView, mp.getVideoHeight());
            CustomVideoView.setVideoHeight(videoView, mp.getVideoWidth());
            AppLog.debug(CustomVideoView.getTag(videoView), "OnPreparedListener isPortrait");
        }

        int seekToPosition = CustomVideoView.getSeekWhenPrepared(videoView);
        // A saved position of zero means no seek is pending, so the current position is left
        // alone.
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }

        if (CustomVideoView.getVideoWidth(videoView) != 0 && CustomVideoView.getVideoHeight(videoView) != 0) {
            videoView.getHolder().setFixedSize(CustomVideoView.getVideoWidth(videoView), CustomVideoView.getVideoHeight(videoView));

            // Playback resumes here only when the surface already has the stored video size;
            // otherwise surfaceChanged in VideoSurfaceCallback starts it once the resized surface
            // reports matching dimensions.
            if (CustomVideoView.getSurfaceWidth(videoView) == CustomVideoView.getVideoWidth(videoView) && CustomVideoView.getSurfaceHeight(videoView) == CustomVideoView.getVideoHeight(videoView)) {
                if (CustomVideoView.getTargetState(videoView) == 3) {
                    videoView.start();
                    if (CustomVideoView.getMediaController(videoView) != null) {
                        CustomVideoView.getMediaController(videoView).show();
                    }
                } else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (CustomVideoView.getMediaController(videoView) != null) {
                        CustomVideoView.getMediaController(videoView).show(0);
                    }
                }
            }
        } else {
            // With no known video size there is no surface resize to wait for, so target state 3
            // starts playback at once.
            if (CustomVideoView.getTargetState(videoView) == 3) {
                videoView.start();
            }
        }
    }
}
