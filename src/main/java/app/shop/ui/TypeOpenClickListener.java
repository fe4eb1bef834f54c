/*
 * Opens the media-type dialog from the product list header. A tap first scrolls the product list
 * to the top. It then shows a ClassifyDialog offering AppConfig.mediaTypeList, with the adapter's
 * current type name as the current choice. The classification and sort layouts are its tab views.
 * The choice is applied by a ShippingTypeDialogListener, which sets HomeFragment.type and reloads
 * the products.
 */
package app.shop.ui;

import android.view.View;

import app.data.ProductListFragment;
import app.global.AppConfig;
import app.listeners.ClassifyDialog;

public class TypeOpenClickListener implements View.OnClickListener {

    public final LiveAndVideoAdapter mainListAdapter;
    public final LiveAndVideoAdapter.HeaderViewHolder holder;

    public TypeOpenClickListener(LiveAndVideoAdapter liveAndVideoAdapter,
                                 LiveAndVideoAdapter.HeaderViewHolder holder) {
        this.mainListAdapter = liveAndVideoAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProductListFragment.scrollToTop();

        // Offers AppConfig.mediaTypeList, with the adapter's current type name as the current choice.
        ClassifyDialog classifyDialog = new ClassifyDialog(mainListAdapter.activity, AppConfig.mediaTypeList,
                mainListAdapter.getTypeName());
        classifyDialog.setTop(120);
        // The third tab view is null, as in TypeDialogOpener.
        classifyDialog.setTabViews(holder.classificationLayout, holder.sortLayout, null);
        classifyDialog.setListener(new ShippingTypeDialogListener(this));
        classifyDialog.show();
    }
}
