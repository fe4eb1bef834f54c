/*
 * Stores the tapped option as the search type index; the label and the action are applied later,
 * when the dialog is dismissed.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.content.DialogInterface;

public class SearchOptionClickListener implements DialogInterface.OnClickListener {
    public final ActivitySearch activity;
    
    public SearchOptionClickListener(ActivitySearch activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivitySearch.setSearchTypeIndex(activity, which);
    }
}
