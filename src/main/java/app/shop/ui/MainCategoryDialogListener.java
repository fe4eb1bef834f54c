/*
 * Handles a choice in the main category dialog for the store detail product list. The chosen row's
 * name goes into AppConfig.selectedMainCategory. Choosing "all" sets the category id to "0" and
 * empties the subcategory names. Any other row selects AppConfig.categories entry which - 1,
 * records its value as the selected id and in StoreDetailProductAdapter.currentType, and rebuilds
 * AppConfig.subCategories and subCategoryNames from the "cat_sort" array in
 * AppConfig.categoryJson. Both paths then ask the adapter's listener to reload products.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;
import app.global.AppLog;
import com.ishowlife.cn.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainCategoryDialogListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to the adapter, for its context and listener, and to the header holder whose
     * text is reset.
     */
    public final CategoryOpenClickListener categoryOpenClickListener;

    public MainCategoryDialogListener(CategoryOpenClickListener categoryOpenClickListener) {
        this.categoryOpenClickListener = categoryOpenClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the dialog position in AppConfig.categoryNames.
        AppConfig.selectedMainCategory = AppConfig.categoryNames.get(which);
        // Compared with the literal name "all", so the check depends on the text stored in
        // categoryNames.
        if (AppConfig.selectedMainCategory.equals("all")) {
            AppConfig.selectedCategoryId = "0";

            // Left empty, so a later subcategory dialog has no rows while every category is shown.
            AppConfig.subCategoryNames.clear();
            //產生標題str_smaller_classification字串
            AppConfig.subCategoryTitle = categoryOpenClickListener.productAdapter.context.
                    getString(R.string.store_smaller_classification);
        } else {
            //產生標題str_smaller_classification字串
            AppConfig.subCategoryTitle = categoryOpenClickListener.productAdapter.context
                    .getString(R.string.store_smaller_classification);

            AppConfig.subCategoryNames.clear();
            // Position 0 of the subcategory dialog is always "all"; SubCategoryDialogListener maps
            // it back to the main category id.
            AppConfig.subCategoryNames.add("all");

            for (int i = 0; i < AppConfig.categories.size(); i++) {
                AppLog.debug("which", "" + which);
                AppLog.debug("main_cat", AppConfig.categories.get(i).value);
                // Row 0 is "all", so dialog row which names categories entry which - 1.
                if (i == which - 1) {
                    AppConfig.selectedCategoryId = AppConfig.categories.get(i).value;
                    // Saved so that picking the subcategory "all" can return to this main
                    // category.
                    StoreDetailProductAdapter.currentType = AppConfig.selectedCategoryId;
                    AppLog.debug("CAT_ID", AppConfig.selectedCategoryId);

                    ((StoreDetailProductAdapter.HeaderViewHolder) categoryOpenClickListener.holder).smallerClassificationText
                            .setText(categoryOpenClickListener.productAdapter.context
                                    .getString(R.string.store_smaller_classification));

                    // Emptied first so that subcategories of the previous main category do not
                    // remain.
                    AppConfig.subCategories.clear();
                    JSONArray markers;
                    try {
                        markers = AppConfig.categoryJson.getJSONArray("cat_sort");
                        for (int j = 0; j < markers.length(); j++) {
                            JSONObject data = markers.getJSONObject(j);
                            // Example: if the chosen category's value is "12", every cat_sort
                            // object whose cat_subcat_id is "12" becomes a subcategory, in array
                            // order.
                            if (data.getString("cat_subcat_id").equals(AppConfig.categories.get(i).value)) {
                                CategoryItem categoryItem = new CategoryItem(data.getString("cat_id"), data.getString("cat_desc"),
                                        data.getString("cat_subcat_id"));
                                AppConfig.subCategories.add(categoryItem);

                                AppConfig.subCategoryNames.add(data.getString("cat_desc"));

                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error only prints a stack trace; the entries added before it
                        // stay, and products still reload below.
                        e.printStackTrace();
                    }
                }
            }

        }

        // Runs on both paths, so the list always refreshes after a choice.
        categoryOpenClickListener.productAdapter.listener.reloadProducts();
    }
}
