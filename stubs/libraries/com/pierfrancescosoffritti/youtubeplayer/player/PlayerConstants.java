// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.PlayerConstants: the player states (YouTube iframe API values).
package com.pierfrancescosoffritti.youtubeplayer.player;

public class PlayerConstants {
    public static class PlayerState {
        public static final int PLAYING = 1;
        public static final int PAUSED = 2;
    }
}
