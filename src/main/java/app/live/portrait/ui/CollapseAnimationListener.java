/*
 * Runs when a collapse animation ends and hides the panel. When scheduleHide is set, it also
 * cancels the fragment's pending hideRunnable on delayHandler. It then starts a VideoItemTask for
 * the fragment's productId with the fragment's callback, so a fresh item load follows the
 * collapse.
 */
package app.live.portrait.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.api.task.VideoItemTask;

public class CollapseAnimationListener implements Animation.AnimationListener {

    public final LiveProductFragment fragment;
    public final LinearLayout panel;
    public final boolean scheduleHide;

    public CollapseAnimationListener(LiveProductFragment fragment, LinearLayout panel, boolean scheduleHide) {
        this.fragment = fragment;
        this.panel = panel;
        this.scheduleHide = scheduleHide;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);

        if (scheduleHide) {
            // Removing the pending runnable stops the delayed action posted by
            // ScheduleHideAnimationListener from running after the panel is already gone.
            fragment.delayHandler.removeCallbacks(fragment.hideRunnable);
            VideoItemTask itemTask = new VideoItemTask(fragment.getActivity(), fragment.productId, fragment.createCallback());
            itemTask.execute();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
