package app.live.ui;

import android.view.ViewTreeObserver;

import com.ishowlife.cn.R;

/**
 * Sets concertInfoLayout to the concert_mask_info_width dimension on each layout. getDimension
 * returns float pixels, truncated by the cast.
 */
public class ConcertMaskWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConcertFragment2 this$0;

    public ConcertMaskWidthListener(ConcertFragment2 concertFragment2) {
        this.this$0 = concertFragment2;
    }

    @Override
    public void onGlobalLayout() {
        if (this.this$0.getActivity() != null && this.this$0.isAdded()) {
            this.this$0.concertInfoLayout.getLayoutParams().width = (int) this.this$0.getResources().getDimension(R.dimen.concert_mask_info_width);
            this.this$0.concertInfoLayout.requestLayout();
        }
    }
}
