// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerListener: what a YouTubePlayer reports.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {
    void onReady();

    void onStateChange(int state);

    void onError(int error);

    void onCurrentSecond(float second);
}
