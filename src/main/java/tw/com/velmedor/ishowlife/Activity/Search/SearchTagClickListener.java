/*
 * Opens the search result screen for a tapped hot tag. It passes the current search action as
 * "searchAction" and the tag's text as "keywords" in the intent's extras.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchTagClickListener implements TagFlowLayout.OnTagClickListener {
    
    public final ActivitySearch activity;
    
    public SearchTagClickListener(ActivitySearch activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Intent intent = new Intent(activity, ActivitySearchResult.class);
        
        Bundle bundle = new Bundle();
        bundle.putString("searchAction", ActivitySearch.getSearchAction(activity));
        // The tapped position indexes mVals, so the tag layout must show mVals in the same order.
        bundle.putString("keywords", ActivitySearch.getmVals(activity)[position]);
        intent.putExtras(bundle);
        
        activity.startActivity(intent);
        // Returning true tells the flow layout the tap has been handled.
        return true;
    }
}
