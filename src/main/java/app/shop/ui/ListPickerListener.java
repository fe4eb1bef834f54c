/*
 * Runs as a click handler and shows the list on the adapter's activity. The selection listener
 * receives this object and applies the picked index.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import app.global.AppConfig;

/**
 * Opens a pick list of AppConfig.videoTypeNames. SetYnSelectionListener turns the chosen index into
 * VideoFragment.typeId.
 */
public class ListPickerListener implements View.OnClickListener {
    public final StoreDetailVideoAdapter adapter;

    public ListPickerListener(StoreDetailVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder typeAlert = new AlertDialog.Builder(adapter.activity);
        // List order matters: the picked index becomes typeId, and only indices 0 to 2 change it.
        typeAlert.setItems(AppConfig.videoTypeNames.toArray(new String[AppConfig.videoTypeNames.size()]),
            new SetYnSelectionListener(this)).show();
    }
}
