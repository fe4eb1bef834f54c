/*
 * On a click, shows a dialog listing ActivitySearchResult.sortItems, using the activity obtained
 * from SearchResultAdapter.getActivity. Taps go to SearchSortItemListener, which receives this
 * listener so that it can reach the same adapter.
 */
package app.shop.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchSortDialogClickListener implements View.OnClickListener {

    public final SearchResultAdapter searchResultAdapter;

    public SearchSortDialogClickListener(SearchResultAdapter searchResultAdapter) {
        this.searchResultAdapter = searchResultAdapter;
    }

    @Override
    public void onClick(View v) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SearchResultAdapter.getActivity(searchResultAdapter));

        builder.setItems(ActivitySearchResult.sortItems, new SearchSortItemListener(this));
        // builder.show() creates and displays the dialog in a single call.
        builder.show();
    }
}
