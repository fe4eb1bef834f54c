/*
 * Applies the sort picked in the results dialog. It records the label, maps it to a sortAction
 * string, and calls loadData on the activity reached through the adapter held by the dialog
 * listener.
 */
package app.shop.ui;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

//Dialog Item click event
public class SearchSortItemListener implements DialogInterface.OnClickListener {
    public final SearchSortDialogClickListener dialogClickListener;

    public SearchSortItemListener(SearchSortDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same sortItems array the dialog was built from, so the array must not
        // be reordered while the dialog is open.
        String[] items = ActivitySearchResult.sortItems;

        ActivitySearchResult.currentSortLabel = items[which];

        // Latest maps to "latest", hot to "hot", low price to "lowprice" and high price to
        // "highprice". Any other label keeps the previous sortAction but still triggers loadData.
        if (items[which].equals(ActivitySearchResult.latestLabel)) {
            ActivitySearchResult.sortAction = "latest";
        } else if (items[which].equals(ActivitySearchResult.hotLabel)) {
            ActivitySearchResult.sortAction = "hot";
        } else if (items[which].equals(ActivitySearchResult.lowPriceLabel)) {
            ActivitySearchResult.sortAction = "lowprice";
        } else if (items[which].equals(ActivitySearchResult.highPriceLabel)) {
            ActivitySearchResult.sortAction = "highprice";
        }

        ((ActivitySearchResult) SearchResultAdapter.getActivity(dialogClickListener.searchResultAdapter)).loadData();
    }
}
