/*
 * Stores each buffering percentage the player reports, from 0 to 100, on the video view through
 * setBufferPercentage, replacing the previous value.
 */
package app.global;

import android.media.MediaPlayer;

import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final CustomVideoView videoView;

    public VideoBufferingListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        CustomVideoView.setBufferPercentage(videoView, percent);
    }
}
