/*
 * On playback completion, sets both the current and the target state of the video view to 5. If a
 * controller is attached, it asks the controller to show its error overlay and logs whether the
 * player still reports playing, along with its position. It then passes the event on to any client
 * completion listener. The states are set first, so that listener sees the finished state.
 */
package app.global;

import android.media.MediaPlayer;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CustomVideoView videoView;

    public VideoCompletionListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        CustomVideoView.setCurrentState(videoView, 5);
        CustomVideoView.setTargetState(videoView, 5);
        if (CustomVideoView.getMediaController(videoView) != null) {
            boolean playing = CustomVideoView.getMediaPlayer(videoView).isPlaying();
            int position = CustomVideoView.getPlaybackPosition(videoView);
            CustomVideoView.getMediaController(videoView).requestErrorOverlay();
            AppLog.info(CustomVideoView.getTag(videoView), String.format("a=%s,b=%d", playing, position));
        }
        if (CustomVideoView.getOnCompletionListener(videoView) != null) {
            CustomVideoView.getOnCompletionListener(videoView).onCompletion(CustomVideoView.getMediaPlayer(videoView));
        }
    }
}
