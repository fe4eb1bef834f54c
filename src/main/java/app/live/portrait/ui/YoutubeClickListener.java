/*
 * On click, shows the YouTube activity's frameLayout and hides its hideLayout, reversing
 * YoutubePlayerControl.hideVideo without touching the player.
 */
package app.live.portrait.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitYoutube;

public class YoutubeClickListener implements View.OnClickListener {
    public final ActivityLivePortraitYoutube youtube;

    public YoutubeClickListener(ActivityLivePortraitYoutube youtube) {
        this.youtube = youtube;
    }

    @Override
    public void onClick(View view) {
        youtube.frameLayout.setVisibility(View.VISIBLE);
        youtube.hideLayout.setVisibility(View.GONE);
    }
}
