/*
 * On click, lists AppConfig.subCategoryNames in a support AlertDialog on the adapter's context and
 * hands the tapped index to SubCategoryDialogListener.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppConfig;

public class SortDialogClickListener implements View.OnClickListener {
    public final StoreDetailProductAdapter adapter;

    public SortDialogClickListener(StoreDetailProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(adapter.context);
        // Copied at click time, so it reflects the list that selectCategory last rebuilt, which
        // has all as entry 0.
        String[] list = AppConfig.subCategoryNames.toArray(new String[AppConfig.subCategoryNames.size()]);

        builder.setItems(list, new SubCategoryDialogListener(this));
        builder.show();

    }
}
