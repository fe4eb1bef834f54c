/*
 * Opens the sort dialog from the product list header. A tap first scrolls the product list to the
 * top. It then shows a ClassifyDialog offering AppConfig.sortTypeList, with the header's
 * classification and type layouts as its tab views. The choice is passed to a SelectOptionListener
 * built around this listener.
 */
package app.shop.ui;

import android.view.View;

import app.data.ProductListFragment;
import app.global.AppConfig;
import app.listeners.ClassifyDialog;

public class ProductFilterClickListener implements View.OnClickListener {

    public final LiveAndVideoAdapter mainListAdapter;
    public final LiveAndVideoAdapter.HeaderViewHolder holder;

    public ProductFilterClickListener(LiveAndVideoAdapter liveAndVideoAdapter,
                                      LiveAndVideoAdapter.HeaderViewHolder holder) {
        this.mainListAdapter = liveAndVideoAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Scrolling happens before the dialog opens, so the header is in view behind it.
        ProductListFragment.scrollToTop();

        // Offers AppConfig.sortTypeList, with the adapter's current sort name as the current choice.
        ClassifyDialog classifyDialog = new ClassifyDialog(mainListAdapter.activity, AppConfig.sortTypeList, mainListAdapter.getSortName());
        classifyDialog.setTop(120);
        // The middle tab view is passed as null; only the classification and type layouts are
        // given.
        classifyDialog.setTabViews(holder.classificationLayout, null,
                holder.typeLayout);
        classifyDialog.setListener(new SelectOptionListener(this));
        classifyDialog.show();
    }
}
