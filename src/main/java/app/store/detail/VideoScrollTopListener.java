/*
 * Click handler for the video grid's top button; it smoothly scrolls the store detail activity's
 * shared scroll view back to the top.
 */
package app.store.detail;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class VideoScrollTopListener implements View.OnClickListener {

    public VideoScrollTopListener(VideoFragment frag) {
        fragment = frag;
    }

    public final VideoFragment fragment;

    @Override
    public void onClick(View v) {
        ActivityStoreDetail.scrollView.smoothScrollTo(0, 0);
    }
}
