/*
 * Once the YouTube player view has initialised, attaches a YoutubeLivePlayerListener that receives
 * this initializer, as its route back to the live activity, and the player controller it drives.
 */
package app.video.listeners;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

public class YoutubeLivePlayerInitializer implements YouTubePlayerInitListener {
    public final ActivityLiveYoutube activity;

    public YoutubeLivePlayerInitializer(ActivityLiveYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess(YouTubePlayer controller) {
        controller.addListener(new YoutubeLivePlayerListener(this,controller));
    }
}
