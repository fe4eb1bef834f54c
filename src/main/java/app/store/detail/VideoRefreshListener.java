/*
 * Handles pull-to-refresh on the video grid: it resets the fragment's filters and page, shows the
 * refresh spinner, and starts a StoreVideosLoader with the swipe layout, the recycler view and the
 * selected option.
 */
package app.store.detail;

import android.support.v4.widget.SwipeRefreshLayout;

import app.api.task.StoreVideosLoader;

public class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public VideoRefreshListener(VideoFragment frag) {
        fragment = frag;
    }

    public final VideoFragment fragment;

    @Override
    public void onRefresh() {
        fragment.resetFilters();
        fragment.swipeRefresh.setRefreshing(true);
        new StoreVideosLoader(VideoFragment.activity, fragment.swipeRefresh, VideoFragment.videoRecyclerView, fragment.selectedOption, true, 7).execute();
    }
}
