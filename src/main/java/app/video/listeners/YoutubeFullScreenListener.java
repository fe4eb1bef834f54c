/*
 * Reacts to the YouTube player's full-screen toggles. With pluginStatus "0" it turns the activity
 * landscape on enter and portrait on exit, and records the mode in AppConfig.fullScreen. With any
 * other status, entering full screen is undone at once and the portrait player activity opens
 * instead.
 */
package app.video.listeners;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.global.AppConfig;
import app.global.AppLog;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

/**
 * YouTube full screen listener.
 */
public class YoutubeFullScreenListener implements YouTubePlayerFullScreenListener {

    public final ActivityVideoYoutube activity;

    public YoutubeFullScreenListener(ActivityVideoYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        AppLog.log("FullScreen", "youtube Exit FullScreen");
        // For any pluginStatus other than "0", exiting full screen leaves orientation and
        // AppConfig.fullScreen unchanged; pluginStatus must be non-null.
        if (activity.pluginStatus.equals("0")) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            AppConfig.fullScreen = false;
        }
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        AppLog.log("FullScreen", "youtube FullScreen");
        if (activity.pluginStatus.equals("0")) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            AppConfig.fullScreen = true;
        } else {
            // openingPlaylist is a static flag on ActivityVideoYoutube, set before the player
            // leaves full screen and the portrait activity is started.
            ActivityVideoYoutube.openingPlaylist = true;
            activity.youTubePlayerView.exitFullScreen();
            Intent i = new Intent(activity, ActivityVideoPortraitYoutube.class);
            activity.startActivity(i);
        }
    }
}
