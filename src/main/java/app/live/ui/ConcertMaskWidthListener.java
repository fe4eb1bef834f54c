/*
 * Global layout callback that sets concertInfoLayout's width to the concert_mask_info_width
 * dimension, converted to whole pixels.
 */
package app.live.ui;

import android.view.ViewTreeObserver;

import com.ishowlife.cn.R;

public class ConcertMaskWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoConcertFragment fragment;

    public ConcertMaskWidthListener(VideoConcertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Runs only while the fragment is attached, because getResources would throw on a detached
        // fragment.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.concertInfoLayout.getLayoutParams().width = (int) this.fragment.getResources().getDimension(R.dimen.concert_mask_info_width);
            // The params object was changed in place, so requestLayout is what makes the new width
            // take effect.
            this.fragment.concertInfoLayout.requestLayout();
        }
    }
}
