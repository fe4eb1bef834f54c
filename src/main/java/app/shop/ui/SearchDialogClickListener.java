package app.shop.ui;

import android.view.View;

import a.b.i.a.l_2;
import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

public class SearchDialogClickListener implements View.OnClickListener {
    public SearchDialogClickListener(SearchResultAdapter2 adapter) {
        this.adapter = adapter;
    }
    public final SearchResultAdapter2 adapter;
    @Override
    public void onClick(View v) {
        // Uses the static SearchResultAdapter2.activity, not the clicked view's context. Each
        // click builds and shows a new dialog.
        l_2.a_2 alertDialogBuilder = new l_2.a_2(SearchResultAdapter2.activity);
        alertDialogBuilder.setItems(ActivityNewSearch.videoFilterLabels, new SearchFilterItemListener(this));
        alertDialogBuilder.show();
    }
}
