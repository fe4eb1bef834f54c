package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import app.global.AppConfig;

/**
 * Opens the sub-categories of the main category picked in ManageCategorySelectListener as a dialog.
 * CategoryPickListener handles the pick.
 */
public class CategoryDialogListener implements View.OnClickListener{
    /**
     * Public so CategoryPickListener can reach the fragment.
     */
    public final ProductManagementAdapter categoryFragment;

    public CategoryDialogListener(ProductManagementAdapter categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(categoryFragment.context);
        // Copies the names at open time. The picked index is later looked up in the live list.
        String[] cats = AppConfig.subCategoryNames.toArray(new String[AppConfig.subCategoryNames.size()]);
        dialog.setItems(cats, new CategoryPickListener(this)).show();
    }
}
