/*
 * Click handler created by AppLog.updateScrollButton. It smoothly scrolls the RecyclerView to
 * adapter position size and then hides the button until a later scroll update shows it again.
 */
package app.global;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class ScrollToTopClickListener implements View.OnClickListener {

    public final RecyclerView recyclerView;

    public final int size;

    public final TextView scrollButton;

    public ScrollToTopClickListener(RecyclerView recyclerView, int size, TextView scrollButton) {
        this.recyclerView = recyclerView;
        this.size = size;
        this.scrollButton = scrollButton;
    }

    @Override
    public void onClick(View view) {

        recyclerView.smoothScrollToPosition(size);

        scrollButton.setVisibility(View.INVISIBLE);

    }
}
