/*
 * Global layout callback that stretches concertInfoLayout to its parent's full width while the
 * fragment is attached to an activity.
 */
package app.live.ui;

import android.view.ViewTreeObserver;

public class FullWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoConcertFragment fragment;

    public FullWidthLayoutListener(VideoConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The width is set in place, so the
            // following requestLayout applies it.
            this.fragment.concertInfoLayout.getLayoutParams().width = -1;
            this.fragment.concertInfoLayout.requestLayout();
        }
    }
}
