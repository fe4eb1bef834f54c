/*
 * For "search_videos", rebuilds the result RecyclerView and scrolls to the next page; any other
 * action only redraws the adapter.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

public final class SearchResultRefreshRunnable implements Runnable {

    @Override
    public void run() {
        if (ActivitySearchResult.searchAction.equals("search_videos")) {
            ActivitySearchResult.setupRecyclerView();
            ActivitySearchResult.scrollToNextPage();
        } else {
            ActivitySearchResult.resultAdapter.notifyDataSetChanged();
        }
    }
}
