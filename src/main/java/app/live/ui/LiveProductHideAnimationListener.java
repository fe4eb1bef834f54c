/*
 * Ends a hide animation: the view is removed from layout, the fragment is marked liveActive, and
 * its pending delayed runnable is cancelled.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class LiveProductHideAnimationListener extends AnimatorListenerAdapter {

    public final LiveProductFragment liveFragment;
    public final View view;

    public LiveProductHideAnimationListener(LiveProductFragment liveFragment, View view) {
        this.liveFragment = liveFragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);

        liveFragment.liveActive = true;
        // Without this removal, a runnable already posted with a delay would still fire after the
        // hide.
        liveFragment.delayHandler.removeCallbacks(liveFragment.runnable);
    }
}
