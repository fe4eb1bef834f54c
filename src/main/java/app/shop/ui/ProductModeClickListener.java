/*
 * Applies a product-filter choice from a dialog. Item 0 clears both ActivityManageProduct flags
 * and any other index sets them. The header shows filterValues.get(item), paging goes back to page
 * 1, and the products are reloaded.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;

public class ProductModeClickListener implements DialogInterface.OnClickListener {
    public final ClassificationClickListener listener;

    public ProductModeClickListener(ClassificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        Boolean bidFlag = true;
        // Only zero versus non-zero matters here, so indexes 1, 2 and beyond all select bid-only
        // mode.
        if (item == 0) {
            ActivityManageProduct.isBidOnly = false;
            bidFlag = false;
        } else {
            ActivityManageProduct.isBidOnly = true;
        }
        ActivityManageProduct.isBidFlag = bidFlag;
        ((ProductManagementAdapter.ProductHeaderHolder) listener.holder).pluginText.setText(listener.productManagementAdapter.filterValues.get(item));
        // Paging is reset before the reload so the filtered list starts from the first page.
        AppConfig.pageIndex = 1;
        listener.productManagementAdapter.manageActivity.reloadProducts();
    }
}
