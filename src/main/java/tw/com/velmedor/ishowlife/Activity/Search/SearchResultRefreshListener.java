/*
 * Pull-to-refresh on the search result screen. Video searches reset the search parameters, show
 * the spinner, and start a SearchVideosTask on the shared list views. Any other action runs a
 * SearchTask tagged "swipe_refresh" instead.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.support.v4.widget.SwipeRefreshLayout;

import app.api.task.SearchVideosTask;

public final class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh() {
        if (ActivitySearchResult.searchAction.equals("search_videos")) {
            // The reset runs before the task is created, so the task starts from the reset
            // parameters.
            ActivitySearchResult.resetSearchParams();
            ActivitySearchResult.swipeRefreshLayout.setRefreshing(true);
            new SearchVideosTask(ActivitySearchResult.activity, ActivitySearchResult.swipeRefreshLayout, ActivitySearchResult.recyclerView, ActivitySearchResult.slideAnimation, true).execute();
            return;
        }

        new ActivitySearchResult.SearchTask("swipe_refresh").execute();
    }
}
