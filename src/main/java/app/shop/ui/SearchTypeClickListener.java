/*
 * Handles a choice in the search result sort dialog. It takes the label at the tapped index and
 * stores it as the shown sort label. It then maps the label to a sort index string of "0", "1" or
 * "2" by comparing it with three static labels. Last, it asks the ActivitySearchResult reached
 * through the listener's adapter to load its data again.
 */
package app.shop.ui;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchTypeClickListener implements DialogInterface.OnClickListener {

    public final SortDialogOpenListener sortDialogOpenListener;

    public SearchTypeClickListener(SortDialogOpenListener sortDialogOpenListener) {
        this.sortDialogOpenListener = sortDialogOpenListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i indexes sortLabels, so the dialog's entries must be in the same order as that array.
        ActivitySearchResult.sortLabel = ActivitySearchResult.sortLabels[i];

        // A label matching none of the three leaves videoSortIndex unchanged, but data is still
        // reloaded.
        if(ActivitySearchResult.sortLabels[i].equals(ActivitySearchResult.latestVodLabel))
            ActivitySearchResult.videoSortIndex = "0";
        else if(ActivitySearchResult.sortLabels[i].equals(ActivitySearchResult.hotVideoLabel))
            ActivitySearchResult.videoSortIndex = "1";
        else if(ActivitySearchResult.sortLabels[i].equals(ActivitySearchResult.favLabel))
            ActivitySearchResult.videoSortIndex = "2";

        ((ActivitySearchResult) SearchResultAdapter.getActivity(sortDialogOpenListener.adapter)).loadData();
    }
}
