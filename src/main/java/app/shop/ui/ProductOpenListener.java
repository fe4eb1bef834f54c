/*
 * Opens the product screen for one store product and passes its itemId as item_id. When endDate
 * holds "117" and AppConfig.isSexy is false, it first shows a dialog that cannot be cancelled. The
 * positive button goes to SexOver18Listener, which opens the product itself, and the negative
 * button goes to SexWarningNegativeListener, which does not. In every other case the product opens
 * at once.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ishowlife.cn.R;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ProductOpenListener implements View.OnClickListener {
    public final StoreProductAdapter adapter;
    public final int index;

    public ProductOpenListener(StoreProductAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // endDate must be non-null, since equals is called on it.
        String endDate = StoreProductAdapter.getProducts(adapter).get(index).endDate;
        final String itemId = StoreProductAdapter.getProducts(adapter).get(index).itemId;

        // Code "117" asks for an age confirmation before the product opens
        if (endDate.equals("117")) {
            // Once isSexy is true, for example after an earlier over-18 answer, the warning is
            // skipped.
            if (!AppConfig.isSexy) {
                // setCancelable(false) forces an answer through one of the two buttons. itemId is
                // handed to the positive listener so it can start the activity.
                new AlertDialog.Builder(StoreProductAdapter.getActivity(adapter))
                        .setMessage(StoreProductAdapter.getActivity(adapter).getResources().getString(R.string.sex_warning)).setCancelable(false)
                        .setPositiveButton(StoreProductAdapter.getActivity(adapter).getResources().getString(R.string.sex_over18),
                                new SexOver18Listener(this, itemId))
                        .setNegativeButton(StoreProductAdapter.getActivity(adapter).getResources().getString(R.string.sex_not_over18),
                                new SexWarningNegativeListener(this)).show();
            } else {
                intent = new Intent(StoreProductAdapter.getActivity(adapter), ActivityProduct.class);
                intent.putExtra("item_id", itemId);
                StoreProductAdapter.getActivity(adapter).startActivity(intent);
            }
        } else {
            // Any endDate other than "117" opens the product with no check.
            intent = new Intent(StoreProductAdapter.getActivity(adapter), ActivityProduct.class);
            intent.putExtra("item_id", itemId);
            StoreProductAdapter.getActivity(adapter).startActivity(intent);
        }
    }
}
