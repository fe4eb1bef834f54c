/*
 * Global-layout callback that stretches the fragment's concertInfoLayout to full width after a
 * layout pass, and does nothing when the fragment has no activity or is not added.
 */
package app.live.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ConcertFullWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConcertFragment fragment;

    public ConcertFullWidthLayoutListener(ConcertFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout()
    {
        if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()))
        {
            ViewGroup.LayoutParams layoutParams = this.fragment.concertInfoLayout.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            layoutParams.width = -1;
            this.fragment.concertInfoLayout.requestLayout();
        }
    }
}
