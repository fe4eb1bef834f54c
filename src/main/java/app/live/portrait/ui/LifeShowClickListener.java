/*
 * On click, shows the activity's frameLayout and hides its hideLayout, reversing
 * LivePlayerControl.hideVideo; it does not restart playback.
 */
package app.live.portrait.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;

public class LifeShowClickListener implements View.OnClickListener {
    public final ActivityLivePortraitIshowLife life;

    public LifeShowClickListener(ActivityLivePortraitIshowLife life) {
        this.life = life;
    }

    @Override
    public void onClick(View view) {
        life.frameLayout.setVisibility(View.VISIBLE);
        life.hideLayout.setVisibility(View.GONE);
    }
}
