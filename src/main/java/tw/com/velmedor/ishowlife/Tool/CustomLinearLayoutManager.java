package tw.com.velmedor.ishowlife.Tool;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Extending LinearLayoutManager to disable vertical scrolling.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * This defaults to false, so vertical scrolling stays off until the flag is set.
     */
    public boolean verticalScrollEnabled;

    /**
     * Vertical scrolling is allowed only while enabled.
     */
    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    protected CustomLinearLayoutManager() {
        // The layout manager is created without a Context.
        super(null);
    }
}
