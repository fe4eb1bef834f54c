// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener: told when the player enters or leaves full screen.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerFullScreenListener {
    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
