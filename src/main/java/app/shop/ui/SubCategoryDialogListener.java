/*
 * Handles a subcategory dialog choice. The name at the chosen row becomes
 * AppConfig.subCategoryTitle. "all" restores the main category id saved in
 * StoreDetailProductAdapter.currentType. Any other name is looked up in AppConfig.subCategories,
 * and its categoryId becomes the selected id. The products then reload through the adapter's
 * listener.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;
import app.global.AppLog;

/**
 * Applies a subcategory choice on the StoreDetailProductAdapter header, then refreshes.
 */
public class SubCategoryDialogListener implements DialogInterface.OnClickListener {

    /**
     * Reached for its adapter, whose listener runs the reload.
     */
    public final SortDialogClickListener sortDialogClickListener;

    public SubCategoryDialogListener(SortDialogClickListener sortDialogClickListener) {
        this.sortDialogClickListener = sortDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes AppConfig.subCategoryNames, where row 0 is "all" whenever
        // MainCategoryDialogListener filled it for a specific category.
        AppConfig.subCategoryTitle = AppConfig.subCategoryNames.get(which);

        if (AppConfig.subCategoryTitle.equals("all")) {
            // "all" falls back to the main category id saved in StoreDetailProductAdapter.currentType.
            AppConfig.selectedCategoryId = StoreDetailProductAdapter.currentType;
        } else {
            // Every entry is checked, so with duplicate names the last match wins; with no match
            // the previous selectedCategoryId stays.
            for (int j = 0; j < AppConfig.subCategories.size(); j++) {
                AppLog.debug("which", "" + which);
                AppLog.debug("main_cat", AppConfig.subCategories.get(j).categoryId);
                if (AppConfig.subCategoryTitle.equals(AppConfig.subCategories.get(j).categoryName)) {
                    AppConfig.selectedCategoryId = AppConfig.subCategories.get(j).categoryId;

                    AppLog.debug("CAT_ID", AppConfig.selectedCategoryId);
                }
            }
        }

        // Reloads even when no subcategory matched.
        sortDialogClickListener.adapter.listener.reloadProducts();
    }
}
