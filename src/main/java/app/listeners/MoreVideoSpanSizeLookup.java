/*
 * Span lookup that gives the first item and the load-more item a whole row, and every other item a
 * single cell.
 */
package app.listeners;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public final class MoreVideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final GridLayoutManager layoutManager;

    public MoreVideoSpanSizeLookup(GridLayoutManager manager){
        this.layoutManager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        if(ActivityMoreVideo.videoAdapter.isFirstPosition(position) || ActivityMoreVideo.videoAdapter.isLoadMore(position)){
            // With a span count of 3, the first and load-more items take all 3 spans, and videos
            // fill 3 per row.
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
