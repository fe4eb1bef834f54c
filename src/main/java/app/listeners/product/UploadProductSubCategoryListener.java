/*
 * Handles a pick in the sub-category dialog: it shows the chosen name and stores that
 * sub-category's id in the static categoryId, overwriting any main category id set before.
 */
package app.listeners.product;

import android.content.DialogInterface;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

/**
 * The picked sub-category becomes the product's category.
 */
public class UploadProductSubCategoryListener implements DialogInterface.OnClickListener {

    public final ActivityUploadProduct activity;

    public UploadProductSubCategoryListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.classificationSmallerView.setText(AppConfig.subCategoryNames.get(which));
        // which indexes subCategoryNames and subCategories alike, so both lists need matching
        // order and length.
        ActivityUploadProduct.categoryId = AppConfig.subCategories.get(which).categoryId;
    }
}
