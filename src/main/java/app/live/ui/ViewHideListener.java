/*
 * Finishes hiding a ConcertFragment view when its animation ends: it removes the view from layout,
 * sets the fragment's active flag, and cancels the fragment's pending runnable.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewHideListener extends AnimatorListenerAdapter {

    public final View view;
    public final ConcertFragment concertFragment;

    public ViewHideListener(ConcertFragment concertFragment, View view) {
        this.concertFragment = concertFragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the view also stops taking space in the layout.
        view.setVisibility(View.GONE);
        concertFragment.active = true;
        // Only pending posts of that one runnable on uiHandler are removed; other messages on the
        // handler stay queued.
        concertFragment.uiHandler.removeCallbacks(concertFragment.runnable);
    }
}
