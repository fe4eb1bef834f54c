package app.live.portrait.ui;

import app.global.AppConfig;
import lib.youtube.player.core.PlayerEventListener;
import lib.youtube.player.core.VideoPlayer;

/**
 * Mirrors the YouTube player position into AppConfig.currentPosition and pushes the product whose
 * productId equals the current whole second.
 */
public class YoutubeProgressListener extends PlayerEventListener {

    private final VideoPlayer player;
    private final YoutubeInitListener initListener;

    public YoutubeProgressListener(YoutubeInitListener initListener, VideoPlayer player) {
        this.initListener = initListener;
        this.player = player;
    }

    @Override
    public void onPositionChanged(float position) {
        AppConfig.currentPosition = position;

        if (AppConfig.productList.size() > 0) {
            for (int i = 0; i < AppConfig.productList.size(); i++) {
                // The float position is truncated, not rounded: 12.9 becomes "12" and matches
                // productId "12". Every matching product triggers an update.
                if (AppConfig.productList.get(i).productId.equals(String.valueOf((int) position))) {

                    String imgUrl = AppConfig.productList.get(i).location;
                    String productName = AppConfig.productList.get(i).name;

                    initListener.activity.setCurrentFragment((PortraitProductFragment) initListener.activity.getSupportFragmentManager().findFragmentByTag("home"));

                    if (initListener.activity.getCurrentFragment() != null) {
                        initListener.activity.getCurrentFragment().createCallback().onProductUpdated(imgUrl, productName);
                    }
                }
            }
        }
    }

    @Override
    public void onReady() {
        // Starts the stream at the last value stored in AppConfig.currentPosition, so playback
        // resumes from the recorded position.
        player.loadVideo(initListener.activity.getStreamId(), AppConfig.currentPosition);
    }
}
