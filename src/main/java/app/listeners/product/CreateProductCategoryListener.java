/*
 * Handles a pick in the main category dialog: it shows the name, clears the chosen sub-category
 * and rebuilds AppConfig's shared sub-category lists, which CreateProductSubCategoryListener later
 * indexes into.
 */
package app.listeners.product;

import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;

import app.global.AppConfig;
import app.shop.ui.CategoryItem;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * Picks the main category at which (the "cat" entry behind AppConfig.categoryNames) and rebuilds
 * the sub-category lists from the "cat_sort" entries whose cat_subcat_id is its cat_id.
 */
public class CreateProductCategoryListener implements DialogInterface.OnClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductCategoryListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.classificationText.setText(AppConfig.categoryNames.get(which));
        activity.classificationSmallerText.setText("");
        // Both lists are cleared and filled together, so a name and its CategoryItem sit at the
        // same index.
        AppConfig.subCategories.clear();
        AppConfig.subCategoryNames.clear();
        try {
            // Until a sub-category is picked, category holds the main category's cat_id, which is
            // also the key used to match its children.
            ActivityCreateProduct.category = AppConfig.categoryJson.getJSONArray("cat").getJSONObject(which).getString("cat_id");
            JSONArray catSort = AppConfig.categoryJson.getJSONArray("cat_sort");
            for (int j = 0; j < catSort.length(); j++) {
                if (catSort.getJSONObject(j).getString("cat_subcat_id").equals(ActivityCreateProduct.category)) {
                    AppConfig.subCategories.add(new CategoryItem(catSort.getJSONObject(j).getString("cat_id"), catSort.getJSONObject(j).getString("cat_desc"), ActivityCreateProduct.category));
                    AppConfig.subCategoryNames.add(catSort.getJSONObject(j).getString("cat_desc"));
                }
            }
        } catch (JSONException e) {
            // A JSON error midway leaves the lists holding only the matches found so far.
            e.printStackTrace();
        }
    }
}
