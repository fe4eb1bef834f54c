/*
 * Hides the video activity's loading bar and cover image together; because it touches views, it
 * has to run on the main thread.
 */
package app.video.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

public class HostedHideButtonsTask implements Runnable {

    public final ActivityVideoIshowlife activity;

    public HostedHideButtonsTask(ActivityVideoIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        ActivityVideoIshowlife.getCoverImage(activity).setVisibility(View.GONE);
    }
}
