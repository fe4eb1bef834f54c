/*
 * For "search_videos", rebuilds the new-search result list and loads more; for any other type, it
 * just redraws the adapter's current data.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

public final class SearchRefreshRunnable implements Runnable {

    @Override
    public void run() {
        if (ActivityNewSearch.searchType.equals("search_videos")) {
            ActivityNewSearch.setupResultList();
            ActivityNewSearch.loadMore();
        } else {
            ActivityNewSearch.adapter.notifyDataSetChanged();
        }
    }
}
