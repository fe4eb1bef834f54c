/*
 * Applies the filter chosen in the dialog opened by SearchFilterOpenListener. It writes the label
 * and an index string into static fields of ActivitySearchResult, then has that activity reload.
 * The activity from the adapter must be an ActivitySearchResult, or the cast fails.
 */
package app.shop.ui;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchSortSelectListener implements DialogInterface.OnClickListener {
    public final SearchFilterOpenListener openListener;
    public SearchSortSelectListener(SearchFilterOpenListener openListener) {
        this.openListener = openListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen label is stored, then mapped: all gives "0", video "1", live "2". Any other
        // label keeps the previous videoFilterIndex, and data reloads anyway.
        ActivitySearchResult.filterLabel = ActivitySearchResult.filterLabels[which];
        // which indexes filterLabels, so the array must keep its order between showing the dialog
        // and the tap. Labels are compared by string equality.
        if (ActivitySearchResult.filterLabels[which].equals(ActivitySearchResult.allLabel)) {
            ActivitySearchResult.videoFilterIndex = "0";
        } else if (ActivitySearchResult.filterLabels[which].equals(ActivitySearchResult.videoLabel)) {
            ActivitySearchResult.videoFilterIndex = "1";
        } else if (ActivitySearchResult.filterLabels[which].equals(ActivitySearchResult.liveLabel)) {
            ActivitySearchResult.videoFilterIndex = "2";
        }
        ((ActivitySearchResult)
                (SearchResultAdapter.getActivity(openListener.adapter))).loadData();
    }
}
