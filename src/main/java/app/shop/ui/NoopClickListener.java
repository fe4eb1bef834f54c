package app.shop.ui;

import android.view.View;

/**
 * Click handler for NewSearchAdapter views whose click does nothing.
 */
public class NoopClickListener implements View.OnClickListener {
    public final NewSearchAdapter newSearchAdapter;

    public NoopClickListener(NewSearchAdapter newSearchAdapter) {
        this.newSearchAdapter = newSearchAdapter;
    }

    @Override
    public void onClick(View view) {

    }
}
