package app.listeners.product;

import android.content.DialogInterface;

import org.json.JSONException;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

/**
 * Picks the main category at which. The sub-category lists are emptied; the sub-category row
 * refills them for the new category when it opens.
 */
public class UploadProductCategoryListener implements DialogInterface.OnClickListener {

    public final ActivityUploadProduct activity;

    public UploadProductCategoryListener(ActivityUploadProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.classificationView.setText(AppConfig.categoryNames.get(which));
        activity.classificationSmallerView.setText("");
        AppConfig.subCategories.clear();
        AppConfig.subCategoryNames.clear();
        try {
            ActivityUploadProduct.categoryId = AppConfig.categoryJson.getJSONArray("cat").getJSONObject(which).getString("cat_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
