/*
 * Drives the YouTube video player and its product pop-ups. Each progress tick stores the position
 * in AppConfig.currentPosition and unitScale and, while playbackEnabled is set, shows any order
 * item whose productId equals the whole second. onReady loads videoLocation from the stored
 * position and, when the plugin status is "1", hands the controller to the activity. Both ready
 * and error end in scheduleDelayedOf.
 */
package app.video.listeners;

import app.global.AppConfig;
import app.global.AppLog;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * YouTube player listener.
 */
public class YoutubePlayerListener extends AbstractYouTubePlayerListener {

    public final YoutubePlayerInitializer initializer;
    public final YouTubePlayer controller;

    public YoutubePlayerListener(YoutubePlayerInitializer initializer, YouTubePlayer controller) {
        this.initializer = initializer;
        this.controller = controller;
    }

    @Override
    public void onCurrentSecond(float currentSecond) {
        AppConfig.currentPosition = currentSecond;
        ActivityVideoYoutube.unitScale = currentSecond;
        // The cast truncates, so 12.8 s is matched as "12".
        int second = (int) currentSecond;
        AppLog.log("currentPostion", second + "");
        // playbackEnabled is cleared on a match and restored by YoutubeHideAnimationListener, so
        // later ticks show nothing until the card has been hidden.
        if (AppConfig.orderItems.size() > 0 && initializer.activity.playbackEnabled) {
            for (int i = 0; i < AppConfig.orderItems.size(); i++) {
                if (AppConfig.orderItems.get(i).productId.equals(String.valueOf(second))) {
                    initializer.activity.playbackEnabled = false;
                    String itemTitle = AppConfig.orderItems.get(i).name;
                    String itemUrl = AppConfig.orderItems.get(i).location;
                    initializer.activity.showVideoCard(initializer.activity.pushImageLayout, itemTitle, itemUrl);
                }
            }
        }
    }

    @Override
    public void onError(int error) {
        ActivityVideoYoutube.scheduleDelayedOf(initializer.activity);
    }

    @Override
    public void onReady() {
        // Starting at AppConfig.currentPosition resumes playback from the last position stored
        // there.
        this.controller.loadVideo(initializer.activity.videoLocation, AppConfig.currentPosition);
        if (initializer.activity.pluginStatus.equals("1")) {
            initializer.activity.videoController = controller;
        }
        ActivityVideoYoutube.scheduleDelayedOf(initializer.activity);
    }
}
