package app.shop.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;

public class NewSearchDialogOpenListener implements View.OnClickListener {
    public final NewSearchAdapter adapter;
    public NewSearchDialogOpenListener(NewSearchAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // This uses the static NewSearchAdapter.activity, not this adapter. The tapped index
        // goes to SortClickListener, so the order of productSortLabels matters.
        AlertDialog.Builder builder = new AlertDialog.Builder(NewSearchAdapter.activity);
        builder.setItems(ActivityNewSearch.productSortLabels, new SortClickListener(this));
        builder.show();
    }
}
