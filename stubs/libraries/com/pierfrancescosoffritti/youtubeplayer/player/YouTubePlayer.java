// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer: records the video loaded, played and paused and reports it to its listeners.
package com.pierfrancescosoffritti.youtubeplayer.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {
    public final List<YouTubePlayerListener> listeners = new ArrayList<>();
    public String videoId;
    public float currentSecond;
    public boolean playing;

    public boolean addListener(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    void ready() {
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onReady();
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        seekTo(startSeconds);
        play();
    }

    public void play() {
        playing = true;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onStateChange(PlayerConstants.PlayerState.PLAYING);
    }

    public void pause() {
        playing = false;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onStateChange(PlayerConstants.PlayerState.PAUSED);
    }

    /** Moves playback to the given second, which the listeners hear as the current second. */
    public void seekTo(float second) {
        currentSecond = second;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onCurrentSecond(second);
    }
}
