// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView: hosts a YouTubePlayer; calls back the init, ready and full-screen listeners.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    public YouTubePlayer youTubePlayer;
    public boolean fullScreen, released;
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final PlayerUIController playerUIController = new PlayerUIController();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player is handed over, then reports ready, once the main thread gets to it. */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        // handleNetworkEvents is ignored here; the library uses it to watch connectivity and
        // resume the player.
        final YouTubePlayer player = new YouTubePlayer();
        youTubePlayer = player;
        released = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                initListener.onInitSuccess(player);
                player.ready();
            }
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    /**
     * Only sets the flag and notifies; the library also resizes the view to match its parent.
     */
    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) listener.onYouTubePlayerEnterFullScreen();
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) listener.onYouTubePlayerExitFullScreen();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // Only pauses, while the library destroys the player's web view.
        released = true;
        if (youTubePlayer != null) youTubePlayer.pause();
    }
}
