/*
 * Makes header and load-more rows span the whole grid and gives each video one column. It reads
 * the static VideoFragment.adapter, which must be set before layout asks for sizes.
 */
package app.store.detail;

import android.support.v7.widget.GridLayoutManager;

public final class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;

    public VideoSpanSizeLookup(GridLayoutManager manager) {
        layoutManager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        return VideoFragment.adapter.isHeader(position)||
                VideoFragment.adapter.isLoadMore(position)
                ? layoutManager.getSpanCount() : 1;
    }
}
