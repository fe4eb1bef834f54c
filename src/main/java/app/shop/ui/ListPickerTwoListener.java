/*
 * Runs as a click handler and shows the list on the adapter's activity. The selection listener
 * receives this object and applies the picked index.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import app.global.AppConfig;

/**
 * Opens a pick list of AppConfig.videoSortNames. SetZnSelectionListener turns the chosen index into
 * VideoFragment.statusId.
 */
public class ListPickerTwoListener implements View.OnClickListener {
    public final StoreDetailVideoAdapter adapter;

    public ListPickerTwoListener(StoreDetailVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder typeAlert = new AlertDialog.Builder(adapter.activity);
        // List order matters: the picked index becomes statusId, and only indices 0 to 2 change
        // it.
        typeAlert.setItems(AppConfig.videoSortNames.toArray(new String[AppConfig.videoSortNames.size()]),
                new SetZnSelectionListener(this)).show();
    }
}
