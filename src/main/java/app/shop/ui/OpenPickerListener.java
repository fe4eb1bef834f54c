/*
 * Opens the live-category picker from a LiveAndVideoAdapter header. It scrolls the product list to
 * the top, shows a ClassifyDialog of AppConfig.liveCategories, and hands the pick to
 * SelectNumberListener, which stores it and reloads the products.
 */
package app.shop.ui;

import android.view.View;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.AppConfig;
import app.listeners.ClassifyDialog;

/**
 * 打開 Picker 的點擊事件
 *
 */
public class OpenPickerListener implements View.OnClickListener {

    public final LiveAndVideoAdapter adapter;
    public final LiveAndVideoAdapter.HeaderViewHolder holder;

    public OpenPickerListener(LiveAndVideoAdapter adapter,
                              LiveAndVideoAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //上拉歸零
        ProductListFragment.scrollToTop();
        // The current choice comes from HomeFragment.filterName, which SelectNumberListener writes
        // as a decimal index; e.g. picking row 2 stores "2", and the next open marks
        // liveCategories.get(2). The string must parse to an index within the list.
        ClassifyDialog dialog = new ClassifyDialog(LiveAndVideoAdapter.getActivity(adapter),
                AppConfig.liveCategories, AppConfig.liveCategories.get(Integer.valueOf(HomeFragment.filterName)));
        dialog.setTop(120);
        dialog.setTabViews(null, holder.sortLayout, holder.typeLayout);
        dialog.setListener(new SelectNumberListener(this));
        dialog.show();
    }
}
