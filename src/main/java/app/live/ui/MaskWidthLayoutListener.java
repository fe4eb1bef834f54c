/*
 * Layout listener that runs on each global layout pass. It sets the ConcertFragment's
 * concertInfoLayout width to the concert_mask_info_width dimension and requests a new layout.
 */
package app.live.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ishowlife.cn.R;

public class MaskWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConcertFragment fragment;

    public MaskWidthLayoutListener(ConcertFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout()
    {
        // getResources() throws once the fragment is detached, so the width is applied only while
        // the fragment is attached to an activity.
        if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()))
        {
            ViewGroup.LayoutParams layoutParams = this.fragment.concertInfoLayout.getLayoutParams();
            layoutParams.width = ((int) this.fragment.getResources().getDimension(R.dimen.concert_mask_info_width));
            this.fragment.concertInfoLayout.requestLayout();
        }
    }
}
