/*
 * Shows a dialog that lists ActivitySearchResult.filterLabels. The tapped index goes to
 * SearchSortSelectListener, which applies the filter and reloads.
 */
package app.shop.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchFilterOpenListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public SearchFilterOpenListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchResultAdapter.getActivity(adapter));
        builder.setItems(ActivitySearchResult.filterLabels, new SearchSortSelectListener(this));
        builder.show();
    }
}
