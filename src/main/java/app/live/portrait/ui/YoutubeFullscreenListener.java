/*
 * Logs when the YouTube player enters or leaves full screen. Leaving full screen also finishes the
 * hosting ActivityVideoPortraitYoutube.
 */
package app.live.portrait.ui;

import app.global.AppLog;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

public class YoutubeFullscreenListener implements YouTubePlayerFullScreenListener {
    private final ActivityVideoPortraitYoutube activity;

    public YoutubeFullscreenListener(ActivityVideoPortraitYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        AppLog.log("FullScreen", "youtube FullScreen");
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        AppLog.log("FullScreen", "youtube Exit FullScreen");
        // Finishing here closes the whole activity as soon as the player leaves full screen.
        activity.finish();
    }
}
