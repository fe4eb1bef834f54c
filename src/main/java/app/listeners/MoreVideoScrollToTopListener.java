/*
 * Scroll-to-top handler for the more-video recycler.
 */
package app.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public final class MoreVideoScrollToTopListener implements View.OnClickListener{
    private final int position;

    public MoreVideoScrollToTopListener(int position){
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // From far down, for example position 40, it first jumps to item 8, so the smooth scroll
        // only animates across 8 items.
        if (this.position > 8) {
            ActivityMoreVideo.videoRecycler.scrollToPosition(8);
        }
        ActivityMoreVideo.videoRecycler.smoothScrollToPosition(0);
    }
}
