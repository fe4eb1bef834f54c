package app.shop.ui;

import android.view.View;

/**
 * Click handler for SearchResultAdapter2 views whose click does nothing.
 */
public class NoopClickListener implements View.OnClickListener {
    public final SearchResultAdapter2 searchResultAdapter2;

    public NoopClickListener(SearchResultAdapter2 searchResultAdapter2) {
        this.searchResultAdapter2 = searchResultAdapter2;
    }

    @Override
    public void onClick(View view) {

    }
}
