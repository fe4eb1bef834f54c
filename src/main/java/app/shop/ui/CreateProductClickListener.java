/*
 * Opens the product creation screen from the product management list, starting it for a result so
 * the management activity is called back when it closes.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

public class CreateProductClickListener implements View.OnClickListener {


    public CreateProductClickListener(ProductManagementAdapter adapter) {
        this.adapter = adapter;
    }

    public final ProductManagementAdapter adapter;

    @Override
    public void onClick(View v) {
        // The type dialog is only built, never shown; the create screen opens directly.
        AlertDialog.Builder adb = new AlertDialog.Builder(adapter.manageActivity);
        adb.setMessage(adapter.manageActivity.getResources().getString(R.string.product_managment_choose_type));
        Intent intent = new Intent();
        intent.setClass(adapter.manageActivity, ActivityCreateProduct.class);
        // Request code 10 is what manageActivity's onActivityResult receives when the create
        // screen finishes.
        adapter.manageActivity.startActivityForResult(intent, 10);
    }


}
