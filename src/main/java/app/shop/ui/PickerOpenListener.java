/*
 * Shows AppConfig.subCategoryNames as a pick list on the adapter's activity. ValueSelectListener
 * then stores the chosen index as VideoFragment.subCategoryId and reloads the videos.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import app.global.AppConfig;

public class PickerOpenListener implements View.OnClickListener {
    public final StoreDetailVideoAdapter adapter;

    public PickerOpenListener(StoreDetailVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder valueAlert = new AlertDialog.Builder(adapter.activity);
        valueAlert.setItems(AppConfig.subCategoryNames.toArray(new String[AppConfig.subCategoryNames.size()]),
            new ValueSelectListener(this)).show();
    }
}
