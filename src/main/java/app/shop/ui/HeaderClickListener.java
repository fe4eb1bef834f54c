/*
 * Handles a tap on the store header's sort control. It calls StoreFragment.scrollToTop(), then
 * opens a ClassifyDialog over AppConfig.sortNames with StoreFragment.sortTitle as the current
 * choice, tied to the header's two category layouts.
 */
package app.shop.ui;

import android.view.View;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.listeners.ClassifyDialog;

public class HeaderClickListener implements View.OnClickListener {
    public final StoreProductAdapter adapter;
    public final CategoryViewHolder holder;

    public HeaderClickListener(StoreProductAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StoreFragment.scrollToTop();

        AppLog.log("HeaderNumberedAdapter", "action click");
        ClassifyDialog dialog = new ClassifyDialog(adapter.getActivity(), AppConfig.sortNames, StoreFragment.sortTitle);
        dialog.setTop(54);
        dialog.setTabViews(holder.mainCategoryLayout, holder.secondCategoryLayout, null);
        // The dialog listener keeps this object, so it can reach the public adapter and holder
        // fields.
        dialog.setListener(new SortOrderDialogListener(this));
        dialog.show();
    }
}
