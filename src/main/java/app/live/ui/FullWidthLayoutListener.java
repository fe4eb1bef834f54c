package app.live.ui;

import android.view.ViewTreeObserver;

/**
 * On each layout pass, sets concertInfoLayout to MATCH_PARENT (-1). It is skipped while the
 * fragment has no activity or is not added.
 */
public class FullWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConcertFragment2 this$0;

    public FullWidthLayoutListener(ConcertFragment2 concertFragment2) {
        this.this$0 = concertFragment2;
    }

    @Override
    public void onGlobalLayout() {
        if (this.this$0.getActivity() != null && this.this$0.isAdded()) {
            this.this$0.concertInfoLayout.getLayoutParams().width = -1;
            this.this$0.concertInfoLayout.requestLayout();
        }
    }
}
