/*
 * VideoViewControl for the live portrait activity: hiding swaps the video frameLayout for
 * hideLayout, and showing displays the loading bar before passing the video view, activity and
 * streamId to PriceFormatter.setupVideoView.
 */
package app.live.portrait.ui;

import android.view.View;

import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class LivePlayerControl implements VideoViewControl {
    public final ActivityLivePortraitIshowLife life;

    public LivePlayerControl(ActivityLivePortraitIshowLife life) {
        this.life = life;
    }

    @Override
    public void hideVideo() {
        life.frameLayout.setVisibility(View.GONE);
        life.hideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideo() {
        // The frame's visibility is left as it is here; LifeShowClickListener is the code that
        // shows frameLayout again.
        View view = life.loadProgressBar;
        view.setVisibility(View.VISIBLE);
        CustomVideoView v = life.videoView;
        PriceFormatter.setupVideoView(v, life, life.streamId);
    }
}
