/*
 * Shows a dialog of the shared sort options when a view is clicked, using the adapter's context,
 * and passes the chosen item to a SortOptionDialogListener built around this opener.
 */
package app.shop.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import app.global.AppConfig;

/**
 * 點擊時彈出對話選單，提供分類選項供使用者選擇。
 */
public class ClassificationDialogOpener implements View.OnClickListener {

    public final StoreDetailProductAdapter adapter;

    public ClassificationDialogOpener(StoreDetailProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(StoreDetailProductAdapter.getContext(adapter));

        ArrayList options = AppConfig.sortOptions;
        // Every entry in the options list must be a String, because the list is copied into a
        // String array for the dialog items.
        builder.setItems((CharSequence[]) options.toArray (new String[options.size()]), new SortOptionDialogListener(this));

        builder.show();
    }

}
