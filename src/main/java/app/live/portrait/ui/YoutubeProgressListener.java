/*
 * Follows YouTube playback. onReady loads the activity's streamId starting at
 * AppConfig.currentPosition, the second last stored there by this class or by PositionTicker. Each
 * onCurrentSecond call stores the position and checks every order item whose productId equals the
 * whole second. For each match, it passes the item's image and name to the callback of the
 * fragment tagged "home".
 */
package app.live.portrait.ui;

import app.global.AppConfig;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;

public class YoutubeProgressListener extends AbstractYouTubePlayerListener {

    private final YouTubePlayer player;
    private final YoutubeInitListener initListener;

    public YoutubeProgressListener(YoutubeInitListener initListener, YouTubePlayer player) {
        this.initListener = initListener;
        this.player = player;
    }

    @Override
    public void onCurrentSecond(float position) {
        // Stored as the raw float, so onReady can later start from this exact second.
        AppConfig.currentPosition = position;

        if (AppConfig.orderItems.size() > 0) {
            for (int i = 0; i < AppConfig.orderItems.size(); i++) {
                // The float is truncated before comparing: 65.7 becomes 65, then "65", and matches
                // an item whose productId is "65".
                if (AppConfig.orderItems.get(i).productId.equals(String.valueOf((int) position))) {

                    String imgUrl = AppConfig.orderItems.get(i).location;
                    String productName = AppConfig.orderItems.get(i).name;

                    // The fragment is looked up by tag on every match; if none is tagged "home",
                    // it is null and the update is skipped.
                    initListener.activity.fragment = (PortraitProductFragment) initListener.activity.getSupportFragmentManager().findFragmentByTag("home");

                    if (initListener.activity.fragment != null) {
                        initListener.activity.fragment.createCallback().onProductUpdated(imgUrl, productName);
                    }
                }
            }
        }
    }

    @Override
    public void onReady() {
        // The start time is given in seconds, the same unit as onCurrentSecond.
        player.loadVideo(initListener.activity.streamId, AppConfig.currentPosition);
    }
}
