package app.data;

import android.view.View;

/**
 * threshold is fixed at construction. Above 8 the instant jump limits the smooth scroll to eight
 * items.
 */
public final class FollowingScrollToTopListener implements View.OnClickListener {

    public final int threshold;

    public FollowingScrollToTopListener(int threshold) {
        this.threshold = threshold;
    }

    // Jumps to position 8 first when further down, then smooth-scrolls to the top
    @Override
    public void onClick(View v) {
        if (threshold > 8) {
            FollowingFragment.videoRecycler.scrollToPosition(8);
        }
        FollowingFragment.videoRecycler.smoothScrollToPosition(0);
    }
}
