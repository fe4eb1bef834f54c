package app.video.listeners;

import app.global.AppConfig;

import e.p.a.a.a_2;
import e.p.a.a.i_2;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

public class YoutubeLivePlayerListener extends a_2 {

    public final YoutubeLivePlayerInitializer initializer;
    public final i_2 controller;

    public YoutubeLivePlayerListener(YoutubeLivePlayerInitializer initializer, i_2 controller) {
        this.initializer = initializer;
        this.controller = controller;
    }

    /**
     * The received value is ignored here.
     */
    @Override
    public void b(float currentSecond2) {

    }

    @Override
    public void onError(int error) {
        // Error and ready both end in the same delayed action, so it runs on either outcome.
        ActivityLiveYoutube.runDelayedAction(initializer.activity);
    }

    @Override
    public void onReady() {
        this.controller.b(initializer.activity.itemDetail, AppConfig.currentPosition);
        ActivityLiveYoutube.runDelayedAction(initializer.activity);
    }
}
