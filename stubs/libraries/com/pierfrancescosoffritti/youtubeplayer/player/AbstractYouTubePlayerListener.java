// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener: a YouTubePlayerListener that ignores every event.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onCurrentSecond(float second) {
    }
}
