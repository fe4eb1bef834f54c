package tw.com.velmedor.ishowlife.Activity.Search;

import android.view.View;

public final class ScrollToTopListener implements View.OnClickListener {

    /**
     * Fixed at construction, so it holds the list position from when the listener was created, not
     * from click time.
     */
    public final int position;

    public ScrollToTopListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // jump near the top first so the smooth scroll stays short
        if (position > 8) {
            ActivitySearchResult.recyclerView.scrollToPosition(8);
        }
        
        ActivitySearchResult.recyclerView.smoothScrollToPosition(0);
    }
}
