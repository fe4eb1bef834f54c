/*
 * Handles the over-18 answer. It sets AppConfig.isSexy, stores "true" under isSexy in the "login"
 * preferences, closes the dialog, refreshes the product grid and opens the product for itemId.
 */
package app.shop.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.data.ListProductFragment;
import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class SexOver18Listener implements DialogInterface.OnClickListener {
    public final ProductOpenListener productOpenListener;
    public final String itemId;
    public SexOver18Listener(ProductOpenListener productOpenListener, String itemId) {
        this.productOpenListener = productOpenListener;
        this.itemId = itemId;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        AppConfig.isSexy = true;
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the flag is saved before the
        // product opens.
        SharedPreferences.Editor editor =
                (StoreProductAdapter.getActivity(productOpenListener.adapter).getApplication())
                        .getSharedPreferences("login", 0).edit();
        editor.putString("isSexy", "true");
        editor.commit();
        dialog.cancel();
        // The grid refresh runs after isSexy is set, so it already sees the new value.
        ListProductFragment.refreshProductGrid();
        Intent intent = new Intent(StoreProductAdapter.getActivity(productOpenListener.adapter),
                ActivityProduct.class);
        intent.putExtra("item_id", this.itemId);
        StoreProductAdapter.getActivity(productOpenListener.adapter).startActivity(intent);
    }
}
