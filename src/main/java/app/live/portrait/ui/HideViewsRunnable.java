/*
 * Runnable that hides the activity's loading progress bar and cover image when run, setting both
 * to GONE so they no longer take layout space.
 */
package app.live.portrait.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;

public class HideViewsRunnable implements Runnable {
    public final ActivityLivePortraitIshowLife life;

    public HideViewsRunnable(ActivityLivePortraitIshowLife life) {
        this.life = life;
    }

    @Override
    public void run() {
        life.loadProgressBar.setVisibility(View.GONE);
        life.coverImage.setVisibility(View.GONE);
    }
}
