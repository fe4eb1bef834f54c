/*
 * Handles a pick in the sub-category dialog. It stores the picked sub-category's title and id in
 * AppConfig, finds which main category carries that id, resets paging to page 1 and asks the
 * manage activity to reload products.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;
import app.global.AppLog;

public class CategoryPickListener implements DialogInterface.OnClickListener{

    private final CategoryDialogListener dialogListener;

    public CategoryPickListener(CategoryDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes subCategoryNames, the list the dialog items came from, and subCategories,
        // filled beside it.
        AppConfig.subCategoryTitle = AppConfig.subCategoryNames.get(which);
        AppConfig.categoryId = AppConfig.subCategories.get(which).categoryId;
        // The loop does not stop at a match, so if several categories share the id, the last one
        // wins. If none matches, selectedMainCategory keeps its earlier value.
        for (int i = 0; i < AppConfig.categories.size(); i++) {
            AppLog.log("which", "" + which);
            AppLog.log("main_cat", AppConfig.categories.get(i).key);
            if (AppConfig.categoryId.equals(AppConfig.categories.get(i).value)) {
                AppConfig.selectedMainCategory = AppConfig.categories.get(i).key;
                AppLog.log("CAT_ID", AppConfig.selectedMainCategory);
            }
        }
        AppConfig.pageIndex = 1;
        dialogListener.categoryFragment.manageActivity.reloadProducts();
    }
}
