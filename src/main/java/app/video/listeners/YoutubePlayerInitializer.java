package app.video.listeners;

import e.p.a.a.i_2;
import e.p.a.a.v;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

/**
 * YouTube player initializer.
 */
public class YoutubePlayerInitializer implements v {
    public final ActivityVideoYoutube activity;

    public YoutubePlayerInitializer(ActivityVideoYoutube activity) {
        this.activity = activity;
    }

    /**
     * Each controller gets its own listener, which reaches the activity through this initializer.
     */
    @Override
    public void a(i_2 controller) {
        controller.a(new YoutubePlayerListener(this, controller));
    }
}
