package app.live.portrait.ui;

import app.global.AppLog;
import lib.youtube.player.core.FullScreenListener;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

public class YoutubeFullscreenListener implements FullScreenListener {
    private final ActivityVideoPortraitYoutube activity;

    public YoutubeFullscreenListener(ActivityVideoPortraitYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterFullScreen() {
        AppLog.log("FullScreen", "youtube FullScreen");
    }

    @Override
    public void onExitFullScreen() {
        AppLog.log("FullScreen", "youtube Exit FullScreen");
        // Leaving fullscreen finishes the activity instead of returning to an in-page player.
        activity.finish();
    }
}
