/*
 * Applies a choice from the smaller-category dialog to StoreFragment. The name at the chosen row
 * becomes the title. The code then finds the subcategory with that name and stores its categoryId
 * in StoreFragment.catId. Paging restarts at page 1 before products reload. If no name matches,
 * such as for "all", catId keeps its previous value; if several match, the last one wins.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;

public class SmallerCategoryListener implements DialogInterface.OnClickListener {

    public final StoreSubCategoryClickListener categoryClickListener;

    public SmallerCategoryListener(StoreSubCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.debug("HeaderNumberedAdapter", "pos=" + which);
        // which indexes AppConfig.subCategoryNames, so that list must still match the rows shown
        // in the dialog.
        StoreFragment.smallerClassificationTitle =
                AppConfig.subCategoryNames.get(which);

        for (int i = 0; i < AppConfig.subCategories.size(); i++) {
            String cat_id = AppConfig.subCategories.get(i).categoryId;
            String cat_subcat_id = AppConfig.subCategories.get(i).categoryName;

            // Matching is by display name, so two subcategories with the same name resolve to the
            // later one.
            if (StoreFragment.smallerClassificationTitle.equals(cat_subcat_id)) {
                StoreFragment.catId = cat_id;
            }
        }

        // Page is reset before the reload, so results start again from the first page.
        StoreFragment.page = 1;
        StoreFragment.reloadProducts();
    }
}
