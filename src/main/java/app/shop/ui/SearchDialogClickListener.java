package app.shop.ui;

import android.view.View;

import android.support.v7.app.AlertDialog;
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
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchResultAdapter2.activity);
        alertDialogBuilder.setItems(ActivityNewSearch.videoFilterLabels, new SearchFilterItemListener(this));
        alertDialogBuilder.show();
    }
}
