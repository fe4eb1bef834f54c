/*
 * Opens ActivityReturnApplicationDetail for one product of a return-application list, starting it
 * from the adapter's context. The "orderitem_id" extra is taken from product.title, so for this
 * list the title field must hold that id.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplicationDetail;

public class OpenReturnDetailListener implements View.OnClickListener {
    public final ReturnApplicationAdapter adapter;
    public final ProductDetails product;

    public OpenReturnDetailListener(ReturnApplicationAdapter adapter, ProductDetails product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent return_intent = new Intent(adapter.context, ActivityReturnApplicationDetail.class);
        return_intent.putExtra("orderitem_id", product.title);
        adapter.context.startActivity(return_intent);

    }
}
