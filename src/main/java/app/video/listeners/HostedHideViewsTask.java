/*
 * Hides the live activity's loading bar and cover image; because this is view work, it has to run
 * on the main thread.
 */
package app.video.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;

public class HostedHideViewsTask implements Runnable {

    public final ActivityLiveIshowlife activity;

    public HostedHideViewsTask(ActivityLiveIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        activity.coverImage.setVisibility(View.GONE);
    }
}
