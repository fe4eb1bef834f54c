/*
 * Handles a choice in the product sort dialog of ActivityNewSearch. It stores the label at the
 * tapped index as the selected sort and maps it to an API action of latest, hot, lowprice or
 * highprice by comparing it with four static labels. It then calls reloadResults on the activity
 * held in NewSearchAdapter.activity.
 */
package app.shop.ui;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

public class SortClickListener implements DialogInterface.OnClickListener {

    public final NewSearchDialogOpenListener newSearchDialogOpenListener;

    public SortClickListener(NewSearchDialogOpenListener newSearchDialogOpenListener) {
        this.newSearchDialogOpenListener = newSearchDialogOpenListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i indexes productSortLabels, so the dialog's entries must be in the same order as that
        // array.
        ActivityNewSearch.selectedProductSort = ActivityNewSearch.productSortLabels[i];

        // A label matching none of the four leaves apiAction as it was, but the results are still
        // reloaded.
        if(ActivityNewSearch.productSortLabels[i].equals(ActivityNewSearch.latestLabel))
            ActivityNewSearch.apiAction = "latest";
        else if(ActivityNewSearch.productSortLabels[i].equals(ActivityNewSearch.hotLabel))
            ActivityNewSearch.apiAction = "hot";
        else if(ActivityNewSearch.productSortLabels[i].equals(ActivityNewSearch.lowPriceLabel))
            ActivityNewSearch.apiAction = "lowprice";
        else if(ActivityNewSearch.productSortLabels[i].equals(ActivityNewSearch.highPriceLabel))
            ActivityNewSearch.apiAction = "highprice";

        ((ActivityNewSearch) NewSearchAdapter.activity).reloadResults();
    }
}
