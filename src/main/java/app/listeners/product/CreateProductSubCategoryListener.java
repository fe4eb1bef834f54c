/*
 * Handles a pick in the sub-category dialog by showing its name and making its cat_id the
 * product's category, replacing the main category's id.
 */
package app.listeners.product;

import android.content.DialogInterface;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * The picked sub-category becomes the product's category.
 */
public class CreateProductSubCategoryListener implements DialogInterface.OnClickListener {

    public final ActivityCreateProduct activity;

    public CreateProductSubCategoryListener(ActivityCreateProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.classificationSmallerText.setText(AppConfig.subCategoryNames.get(which));
        // which indexes both lists, which CreateProductCategoryListener fills in step, so the name
        // shown and the id stored match.
        ActivityCreateProduct.category = AppConfig.subCategories.get(which).categoryId;
    }
}
