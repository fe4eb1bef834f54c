// Stand-in for android-youtube-player's com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController: records which player controls are shown.
package com.pierfrancescosoffritti.youtubeplayer.ui;

import java.util.HashMap;
import java.util.Map;

public class PlayerUIController {
    /**
     * Setters here only record flags and hide or show no control, unlike the library.
     */
    public final Map<String, Boolean> shown = new HashMap<>();

    public void showYouTubeButton(boolean show) {
        shown.put("youTubeButton", show);
    }

    public void showCurrentTime(boolean show) {
        shown.put("currentTime", show);
    }

    public void showSeekBar(boolean show) {
        shown.put("seekBar", show);
    }

    public void enableLiveVideoUI(boolean enable) {
        shown.put("liveVideoUI", enable);
    }

    public void showFullscreenButton(boolean show) {
        shown.put("fullscreenButton", show);
    }

    public void showVideoTitle(boolean show) {
        shown.put("videoTitle", show);
    }
}
