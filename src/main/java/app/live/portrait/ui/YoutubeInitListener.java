package app.live.portrait.ui;

import lib.youtube.player.core.PlayerInitListener;
import lib.youtube.player.core.VideoPlayer;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

public class YoutubeInitListener implements PlayerInitListener {
    final ActivityVideoPortraitYoutube activity;

    public YoutubeInitListener(ActivityVideoPortraitYoutube activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialized(VideoPlayer player) {
        // Each initialization adds a new progress listener to the player that was passed in.
        player.addListener(new YoutubeProgressListener(this, player));
    }
}
