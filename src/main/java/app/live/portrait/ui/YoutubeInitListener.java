/*
 * Once the YouTube player has initialized, attaches a YoutubeProgressListener, which loads the
 * video and tracks playback seconds. The activity field is package-private so that listener can
 * reach the activity's streamId and fragment.
 */
package app.live.portrait.ui;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

public class YoutubeInitListener implements YouTubePlayerInitListener {
    /**
     * Read by YoutubeProgressListener through initListener.activity.
     */
    final ActivityVideoPortraitYoutube activity;

    public YoutubeInitListener(ActivityVideoPortraitYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess(YouTubePlayer player) {
        player.addListener(new YoutubeProgressListener(this, player));
    }
}
