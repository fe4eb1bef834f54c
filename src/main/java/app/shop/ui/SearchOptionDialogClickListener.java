/*
 * On a click, opens an AlertDialog that lists ActivityNewSearch.videoSortLabels, using the static
 * NewSearchAdapter.activity as its context, and passes item taps to SearchOptionItemListener.
 */
package app.shop.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

public class SearchOptionDialogClickListener implements View.OnClickListener {

    public final NewSearchAdapter newSearchAdapter;

    public SearchOptionDialogClickListener(NewSearchAdapter newSearchAdapter) {
        this.newSearchAdapter = newSearchAdapter;
    }

    @Override
    public void onClick(View v) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewSearchAdapter.activity);

        // The item listener maps which back into this same array, so the labels shown here and the
        // labels it reads must stay identical.
        builder.setItems(ActivityNewSearch.videoSortLabels, new SearchOptionItemListener(this));
        // create alert dialog
        android.support.v7.app.AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();
    }
}
