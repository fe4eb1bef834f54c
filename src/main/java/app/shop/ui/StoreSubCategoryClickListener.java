/*
 * Handles a tap on a store category row by scrolling the store list to the top, then opening a
 * ClassifyDialog of the sub-category names under the current title. The dialog is tied to the
 * row's tab views, and its choice goes to a SmallerCategoryListener that wraps this listener.
 */
package app.shop.ui;

import android.view.View;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.listeners.ClassifyDialog;

public class StoreSubCategoryClickListener implements View.OnClickListener {

    public final StoreProductAdapter storeProductAdapter;
    public final CategoryViewHolder entry;

    public StoreSubCategoryClickListener(StoreProductAdapter storeProductAdapter,
                                  CategoryViewHolder entry) {
        this.storeProductAdapter = storeProductAdapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        StoreFragment.scrollToTop();

        AppLog.debug("HeaderNumberedAdapter", "store_smaller_classification click");

        ClassifyDialog classifyDialog = new ClassifyDialog(storeProductAdapter.getActivity(),
                AppConfig.subCategoryNames, StoreFragment.smallerClassificationTitle);
        classifyDialog.setTop(54);
        // The second tab argument is null; only the row's main category layout and action view are
        // passed.
        classifyDialog.setTabViews(entry.mainCategoryLayout, null, entry.action);
        classifyDialog.setListener(new SmallerCategoryListener(this));
        classifyDialog.show();
    }
}
