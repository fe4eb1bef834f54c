/*
 * Pull-to-refresh for the store list. It shows the spinner, resets StoreFragment's scrollOffset to
 * 0 and page to 1, then reloads page 1 with PdsListTask using the fragment's category and sort
 * key.
 */
package app.data;

import android.support.v4.widget.SwipeRefreshLayout;

import app.api.task.PdsListTask;

public class CoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StoreFragment storeFragment;

    public CoverRefreshListener(StoreFragment storeFragment) {
        this.storeFragment = storeFragment;
    }

    @Override
    public void onRefresh() {
        StoreFragment.getSwipeRefresh(storeFragment).setRefreshing(true);
        // These are reset before the task is created, so the reload asks for page 1 from the top
        // and not for the page last scrolled to.
        StoreFragment.scrollOffset = 0;
        StoreFragment.page = 1;
        new PdsListTask(StoreFragment.activity, StoreFragment.catId, StoreFragment.page, StoreFragment.sortKey, true, StoreFragment.getSwipeRefresh(storeFragment)).execute();
    }
}
