/*
 * Opens the product editor for a managed-product row. It uses the bidding editor when
 * ActivityManageProduct.isBidFlag is set and the upload screen otherwise. The row's status field
 * goes in as the "item_id" extra, and the activity is started for a result with request code 10.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBiddingProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

public class EditProductListener implements View.OnClickListener{

    public final ProductManagementAdapter adapter;
    public final int position;

    public EditProductListener(ProductManagementAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        if (ActivityManageProduct.isBidFlag)
            intent = new Intent(adapter.manageActivity, ActivityEditBiddingProduct.class);
        else intent = new Intent(adapter.manageActivity, ActivityUploadProduct.class);
        // The list is read at position-1, so position 1 maps to items.get(0), and a position of 0
        // would throw.
        intent.putExtra("item_id", adapter.items.get(position-1).status);

        adapter.manageActivity.startActivityForResult(intent, 10);
    }


}
