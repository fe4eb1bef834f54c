/*
 * VideoViewControl for the YouTube portrait activity. Hiding swaps frameLayout for hideLayout,
 * while showing only passes youtubePlayer and streamId to PriceFormatter.setupYouTubePlayer and
 * leaves layout visibility unchanged.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitYoutube;

public class YoutubePlayerControl implements VideoViewControl {
    public final ActivityLivePortraitYoutube youtube;

    public YoutubePlayerControl(ActivityLivePortraitYoutube youtube) {
        this.youtube = youtube;
    }

    @Override
    public void hideVideo() {
        youtube.frameLayout.setVisibility(View.GONE);
        youtube.hideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideo() {
        PriceFormatter.setupYouTubePlayer(youtube.youtubePlayer, youtube.streamId);
    }
}
