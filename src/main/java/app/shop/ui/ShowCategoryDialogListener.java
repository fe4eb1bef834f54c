/*
 * Shows the category names as a pick list when a product row's view is tapped, and hands the
 * choice to ManageCategorySelectListener.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.global.AppConfig;

/**
 * Opens a list dialog of AppConfig.categoryNames. ManageCategorySelectListener later reads this
 * listener's adapter and holder.
 */
public class ShowCategoryDialogListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final ProductManagementAdapter adapter;

    public ShowCategoryDialogListener(ProductManagementAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
        // The list is copied to an array in its own order, so the clicked row index is also an
        // index into AppConfig.categoryNames; an empty list gives a dialog with no rows.
        dialog.setItems(AppConfig.categoryNames.toArray(new String[AppConfig.categoryNames.size()]), new ManageCategorySelectListener(this)).show();
    }
}
