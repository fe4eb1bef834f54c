/*
 * When the search-type dialog closes, applies the chosen index: the label shows searchTypes[index]
 * and the action becomes searchActions[index]. SearchOptionClickListener only records the index,
 * so a dismissal without a tap re-applies the current choice.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.content.DialogInterface;

public class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ActivitySearch activity;
    
    public SearchDialogDismissListener(ActivitySearch activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivitySearch.getSearchTypeView(activity).setText(ActivitySearch.getSearchTypes(activity)[ActivitySearch.getSearchTypeIndex(activity)]);
        ActivitySearch.setSearchAction(activity, ActivitySearch.getSearchActions(activity)[ActivitySearch.getSearchTypeIndex(activity)]);
    }
}
