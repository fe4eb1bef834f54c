/*
 * Shows a dialog of ActivitySearchResult.sortLabels and sends the tapped index to
 * SearchTypeClickListener.
 */
package app.shop.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SortDialogOpenListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public SortDialogOpenListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(SearchResultAdapter.getActivity(adapter));
        builder.setItems(ActivitySearchResult.sortLabels, new SearchTypeClickListener(this));
        builder.create().show();
    }
}
