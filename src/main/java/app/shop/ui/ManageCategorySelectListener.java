/*
 * Applies a main-category choice from a dialog to the global state in AppConfig and refreshes the
 * management screen. It records the chosen name, resets the sub-category title and clears the
 * sub-category names. For any index other than 0 it finds the matching AppConfig.categories entry,
 * relabels the header holder's sub-category text and rebuilds both sub-category lists from the
 * cat_sort array of AppConfig.categoryJson. It ends by setting categorySelectionState to 1 and
 * calling refreshCategory on the adapter's activity.
 */
package app.shop.ui;

import android.content.DialogInterface;

import com.ishowlife.cn.R;

import org.json.JSONException;

import app.global.AppConfig;
import app.global.AppLog;

/**
 * Handles a tap in the main-category dialog. which is the index of the tapped item in
 * AppConfig.categoryNames.
 */
public class ManageCategorySelectListener implements DialogInterface.OnClickListener {
    public final ShowCategoryDialogListener listener;

    public ManageCategorySelectListener(ShowCategoryDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.selectedMainCategory = AppConfig.categoryNames.get(which);
        AppConfig.subCategoryTitle = listener.adapter.manageActivity.getResources().getString(R.string.store_smaller_classification);

        // Names are cleared for every choice, but subCategories only on a matching index, so
        // choosing index 0 leaves the previous subCategories entries in place.
        AppConfig.subCategoryNames.clear();

        // Index 0 is "all" and maps to category id "0". Index which is AppConfig.categories entry
        // which - 1, since the names list starts with "all".
        if (which == 0) {
            AppConfig.selectedCategoryId = "0";
        } else {
            // Every category is visited, but only i == which - 1 acts; for example, which 2
            // selects entry 1. If which - 1 is past the end, nothing matches and
            // selectedCategoryId keeps its old value.
            for (int i = 0; i < AppConfig.categories.size(); i++) {
                AppLog.debug("which", "" + which);
                AppLog.debug("main_cat", AppConfig.categories.get(i).value);
                // On a match, the cast that follows requires listener.holder to be a
                // ProductHeaderHolder.
                if (i == which - 1) {
                    AppConfig.selectedCategoryId = AppConfig.categories.get(i).value;
                    AppLog.debug("CAT_ID", AppConfig.selectedCategoryId);

                    ((ProductManagementAdapter.ProductHeaderHolder) listener.holder).smallerClassificationText.setText(listener.adapter.manageActivity.getResources().getString(R.string.store_smaller_classification));

                    AppConfig.subCategories.clear();

                    try {
                        // Each cat_sort entry whose cat_subcat_id equals the chosen category's
                        // value adds a CategoryItem of cat_id, cat_desc and cat_subcat_id, plus
                        // its cat_desc as a name, so the two lists stay in step by index.
                        for (int j = 0; j < AppConfig.categoryJson.getJSONArray("cat_sort").length(); j++) {
                            if (AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_subcat_id").equals(AppConfig.categories.get(i).value)) {
                                AppConfig.subCategories.add(new CategoryItem(AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_id"), AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_desc"), AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_subcat_id")));
                                AppConfig.subCategoryNames.add(AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_desc"));
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key or array stops the scan at that entry; entries already
                        // added stay, and the method still goes on to set the state and refresh.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Set after the lists are rebuilt so that refreshCategory sees the new state together with
        // the new lists.
        AppConfig.categorySelectionState = 1;

        listener.adapter.manageActivity.refreshCategory();
    }
}
