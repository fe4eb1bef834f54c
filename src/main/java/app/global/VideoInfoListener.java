/*
 * Reacts to buffering start and end reports from the player and passes every info event on to a
 * client listener. Buffering start notifies the client buffering listener and asks the controller
 * to refresh its state. Buffering end notifies the listener and asks for a progress update. Both
 * codes are marked consumed.
 */
package app.global;

import android.media.MediaPlayer;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final CustomVideoView videoView;

    public VideoInfoListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean consumed = false;
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                AppLog.info(CustomVideoView.getTag(videoView), "onInfo MediaPlayer.MEDIA_INFO_BUFFERING_START");
                consumed = true;
                if (CustomVideoView.getBufferingListener(videoView) != null) {
                    CustomVideoView.getBufferingListener(videoView).onBufferingStart(CustomVideoView.getMediaPlayer(videoView));
                }
                if (CustomVideoView.getMediaController(videoView) != null) {
                    CustomVideoView.getMediaController(videoView).requestStateUpdate();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                AppLog.info(CustomVideoView.getTag(videoView), "onInfo MediaPlayer.MEDIA_INFO_BUFFERING_END");
                consumed = true;
                if (CustomVideoView.getBufferingListener(videoView) != null) {
                    CustomVideoView.getBufferingListener(videoView).onBufferingEnd(CustomVideoView.getMediaPlayer(videoView));
                }
                if (CustomVideoView.getMediaController(videoView) != null) {
                    CustomVideoView.getMediaController(videoView).requestProgressUpdate();
                }
                break;
        }

        if (CustomVideoView.getOnInfoListener(videoView) != null) {
            // The client listener is always called, and its result is ORed with consumed, so the
            // event counts as handled if either side handles it. For buffering start with a client
            // that returns false, the result is still true. Other codes return only the client's
            // answer.
            return CustomVideoView.getOnInfoListener(videoView).onInfo(mp, what, extra) || consumed;
        } else {
            // Without a client listener, buffering codes return true and every other code returns
            // false.
            return consumed;
        }
    }
}
