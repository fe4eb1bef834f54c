/*
 * Hides the activity's cover image and schedules the activity's hideControlsTask to run one second
 * later on uiHandler. It reaches the handler, the task and the image through the activity's
 * fields.
 */
package app.live.portrait.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitIshowLife;

public class HideViewRunnable implements Runnable {
    private final ActivityVideoPortraitIshowLife activity;

    public HideViewRunnable(ActivityVideoPortraitIshowLife activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.postDelayed(activity.hideControlsTask, 1000);
        activity.coverImage.setVisibility(View.GONE);
    }
}
