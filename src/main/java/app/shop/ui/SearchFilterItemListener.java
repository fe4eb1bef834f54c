/*
 * Applies the video filter tapped in a dialog. It records the label in
 * ActivityNewSearch.selectedVideoFilter, maps it to videoTypeParam, and asks the search activity
 * to reload.
 */
package app.shop.ui;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

//Dialog Item click event
public class SearchFilterItemListener implements DialogInterface.OnClickListener {
    public final SearchDialogClickListener dialogClickListener;

    public SearchFilterItemListener(SearchDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is an index into videoFilterLabels, so the dialog's list must come from that same
        // array in the same order.
        ActivityNewSearch.selectedVideoFilter = ActivityNewSearch.videoFilterLabels[which];

        // The all label maps to "0", video to "1" and live to "2". A label that matches none of
        // these leaves videoTypeParam unchanged, though the label is still stored and results
        // still reload.
        if (ActivityNewSearch.videoFilterLabels[which].equals(ActivityNewSearch.allLabel)){
            ActivityNewSearch.videoTypeParam = "0";
        }else if (ActivityNewSearch.videoFilterLabels[which].equals(ActivityNewSearch.videoLabel)){
            ActivityNewSearch.videoTypeParam = "1";
        }else if (ActivityNewSearch.videoFilterLabels[which].equals(ActivityNewSearch.liveLabel)){
            ActivityNewSearch.videoTypeParam = "2";
        }

        ((ActivityNewSearch) NewSearchAdapter.activity).reloadResults();
    }
}
