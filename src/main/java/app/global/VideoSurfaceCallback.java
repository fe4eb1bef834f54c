/*
 * Ties the video view's player to its drawing surface. Creation stores the holder and opens the
 * video. Each size change records the surface size and then starts playback, after any saved seek,
 * once a player exists, the target state is 3 and the surface matches the stored video size.
 * Destruction clears the holder, hides the controller and releases the player.
 */
package app.global;

import android.view.SurfaceHolder;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final CustomVideoView videoView;

    public VideoSurfaceCallback(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        AppLog.debug(CustomVideoView.getTag(videoView), "mSurfaceWidth=" + w + ",mSurfaceHeight=" + h);

        CustomVideoView.setSurfaceWidth(videoView, w);
        CustomVideoView.setSurfaceHeight(videoView, h);
        boolean isValidState = (CustomVideoView.getTargetState(videoView) == 3);
        // The sizes must match because the prepared listener fixes the surface to the video size;
        // until the resized surface reports those dimensions, starting is put off.
        boolean hasValidSize = (CustomVideoView.getVideoWidth(videoView) == w && CustomVideoView.getVideoHeight(videoView) == h);
        if (CustomVideoView.getMediaPlayer(videoView) != null && isValidState && hasValidSize) {
            if (CustomVideoView.getSeekWhenPrepared(videoView) != 0) {
                videoView.seekTo(CustomVideoView.getSeekWhenPrepared(videoView));
            }
            videoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CustomVideoView.setSurfaceHolder(videoView, holder);
        CustomVideoView.openVideo(videoView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        CustomVideoView.setSurfaceHolder(videoView, null);
        if (CustomVideoView.getMediaController(videoView) != null) {
            CustomVideoView.getMediaController(videoView).hide();
        }
        CustomVideoView.release(videoView, true);
    }
}
