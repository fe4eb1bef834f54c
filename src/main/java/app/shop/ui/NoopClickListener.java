package app.shop.ui;

import android.view.View;

/**
 * Click handler for NewSearchAdapter views whose click does nothing.
 */
public class NoopClickListener implements View.OnClickListener {
    public final NewSearchAdapter searchResultAdapter2;

    public NoopClickListener(NewSearchAdapter searchResultAdapter2) {
        this.searchResultAdapter2 = searchResultAdapter2;
    }

    @Override
    public void onClick(View view) {

    }
}
