/*
 * Applies the sort option tapped in the search dialog. It stores the label in selectedVideoSort,
 * maps it to orderByParam, and reloads results on NewSearchAdapter.activity, which must be an
 * ActivityNewSearch for the cast to succeed.
 */
package app.shop.ui;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

//Dialog Item click event
public class SearchOptionItemListener implements DialogInterface.OnClickListener {
    public final SearchOptionDialogClickListener dialogClickListener;

    public SearchOptionItemListener(SearchOptionDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityNewSearch.selectedVideoSort = ActivityNewSearch.videoSortLabels[which];

        // For example, tapping the label equal to hotVideoLabel sets "1", while latest sets "0"
        // and favourites sets "2". An unmatched label keeps the previous orderByParam.
        if (ActivityNewSearch.videoSortLabels[which].equals(ActivityNewSearch.latestVodLabel)) {
            ActivityNewSearch.orderByParam = "0";
        } else if (ActivityNewSearch.videoSortLabels[which].equals(ActivityNewSearch.hotVideoLabel)) {
            ActivityNewSearch.orderByParam = "1";
        } else if (ActivityNewSearch.videoSortLabels[which].equals(ActivityNewSearch.favLabel)) {
            ActivityNewSearch.orderByParam = "2";
        }

        ((ActivityNewSearch) NewSearchAdapter.activity).reloadResults();
    }
}
