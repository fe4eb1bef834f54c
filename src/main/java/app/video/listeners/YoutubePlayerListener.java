package app.video.listeners;

import app.global.AppConfig;
import app.global.AppLog;

import e.p.a.a.a_2;
import e.p.a.a.i_2;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * YouTube player listener.
 */
public class YoutubePlayerListener extends a_2 {

    public final YoutubePlayerInitializer initializer;
    public final i_2 controller;

    public YoutubePlayerListener(YoutubePlayerInitializer initializer, i_2 controller) {
        this.initializer = initializer;
        this.controller = controller;
    }

    /**
     * Records the received value, then fires scheduled items whose triggerTime equals its
     * whole-second part.
     */
    @Override
    public void b(float currentSecond) {
        AppConfig.currentPosition = currentSecond;
        ActivityVideoYoutube.unitScale = currentSecond;
        // Truncates: 12.9 becomes 12, matching a triggerTime of "12".
        int second = (int) currentSecond;
        AppLog.log("currentPostion", second + "");
        if (AppConfig.scheduledItems.size() > 0 && initializer.activity.playbackEnabled) {
            for (int i = 0; i < AppConfig.scheduledItems.size(); i++) {
                if (AppConfig.scheduledItems.get(i).triggerTime.equals(String.valueOf(second))) {
                    // Clearing playbackEnabled stops later calls from firing again until the hide
                    // animation resets it.
                    initializer.activity.playbackEnabled = false;
                    String itemTitle = AppConfig.scheduledItems.get(i).itemTitle;
                    String itemUrl = AppConfig.scheduledItems.get(i).itemUrl;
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
        this.controller.b(initializer.activity.videoLocation, AppConfig.currentPosition);
        // Only plugin status "1" keeps the controller on the activity; other values leave
        // videoController unchanged.
        if (initializer.activity.pluginStatus.equals("1")) {
            initializer.activity.videoController = controller;
        }
        ActivityVideoYoutube.scheduleDelayedOf(initializer.activity);
    }
}
