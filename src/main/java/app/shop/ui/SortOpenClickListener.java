/*
 * Opens a list dialog of AppConfig.liveCategories from the live list header; the chosen position
 * goes to a VideoSortListener.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import app.global.AppConfig;

public class SortOpenClickListener implements View.OnClickListener {

    public final MainLiveAdapter mainLiveAdapter;

    public SortOpenClickListener(MainLiveAdapter mainLiveAdapter) {
        this.mainLiveAdapter = mainLiveAdapter;
    }

    @Override
    public void onClick(View v) {
        // Uses the framework android.app.AlertDialog with the adapter's activity as its context.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainLiveAdapter.activity);
        // Options follow liveCategories order. VideoSortListener stores the chosen index as the
        // filter.
        alertDialogBuilder.setItems(AppConfig.liveCategories.toArray(new String[AppConfig.liveCategories.size()]),
                new VideoSortListener(this)).show();
    }
}
