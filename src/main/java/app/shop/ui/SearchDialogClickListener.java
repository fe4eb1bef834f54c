package app.shop.ui;

import android.view.View;

import android.support.v7.app.AlertDialog;
import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

public class SearchDialogClickListener implements View.OnClickListener {
    public SearchDialogClickListener(NewSearchAdapter adapter) {
        this.adapter = adapter;
    }
    public final NewSearchAdapter adapter;
    @Override
    public void onClick(View v) {
        // Uses the static NewSearchAdapter.activity, not the clicked view's context. Each
        // click builds and shows a new dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewSearchAdapter.activity);
        alertDialogBuilder.setItems(ActivityNewSearch.videoFilterLabels, new SearchFilterItemListener(this));
        alertDialogBuilder.show();
    }
}
