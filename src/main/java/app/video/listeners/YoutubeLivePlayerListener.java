/*
 * Drives the live YouTube player: when ready it loads the activity's itemDetail from
 * AppConfig.currentPosition, and both on ready and on error it calls runDelayedAction for the live
 * activity.
 */
package app.video.listeners;

import app.global.AppConfig;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

public class YoutubeLivePlayerListener extends AbstractYouTubePlayerListener {

    public final YoutubeLivePlayerInitializer initializer;
    public final YouTubePlayer controller;

    public YoutubeLivePlayerListener(YoutubeLivePlayerInitializer initializer, YouTubePlayer controller) {
        this.initializer = initializer;
        this.controller = controller;
    }

    @Override
    public void onCurrentSecond(float currentSecond2) {

    }

    @Override
    public void onError(int error) {
        // An error takes the same delayed path as a successful start.
        ActivityLiveYoutube.runDelayedAction(initializer.activity);
    }

    @Override
    public void onReady() {
        this.controller.loadVideo(initializer.activity.itemDetail, AppConfig.currentPosition);
        ActivityLiveYoutube.runDelayedAction(initializer.activity);
    }
}
