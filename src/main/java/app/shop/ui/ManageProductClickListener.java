/*
 * Runs a product search from the header's search field. It copies the text into
 * ActivityManageProduct.searchKeyword, resets AppConfig.pageIndex to 1 and then asks the manage
 * activity to reload, so the keyword and first page are in place before reloadProducts runs. The
 * holder must be a ProductHeaderHolder or the cast throws.
 */
package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;
import app.global.AppConfig;

public class ManageProductClickListener implements View.OnClickListener {

    public final ProductManagementAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ManageProductClickListener(ProductManagementAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ActivityManageProduct.searchKeyword = ((ProductManagementAdapter.ProductHeaderHolder) holder).searchField.getText().toString();

        AppConfig.pageIndex = 1;

        adapter.manageActivity.reloadProducts();
    }
}
