/*
 * After the YouTube player finishes initialising, registers a YoutubePlayerListener that holds
 * this initializer, for access to the video activity, and the controller it uses to load and play
 * videos.
 */
package app.video.listeners;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * YouTube player initializer.
 */
public class YoutubePlayerInitializer implements YouTubePlayerInitListener {
    public final ActivityVideoYoutube activity;

    public YoutubePlayerInitializer(ActivityVideoYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess(YouTubePlayer controller) {
        controller.addListener(new YoutubePlayerListener(this, controller));
    }
}
