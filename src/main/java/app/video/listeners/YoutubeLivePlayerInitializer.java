package app.video.listeners;

import e.p.a.a.i_2;
import e.p.a.a.v;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;

public class YoutubeLivePlayerInitializer implements v {
    public final ActivityLiveYoutube activity;

    public YoutubeLivePlayerInitializer(ActivityLiveYoutube activity) {
        this.activity = activity;
    }

    /**
     * Each controller gets its own listener, which reaches the activity through this initializer.
     */
    @Override
    public void a(i_2 controller) {
        controller.a(new YoutubeLivePlayerListener(this,controller));
    }
}
