/*
 * Handles a tap on the store's category header. It scrolls the store list to the top, then opens a
 * ClassifyDialog that lists AppConfig.categoryNames with the current
 * StoreFragment.classificationTitle marked. The pick goes to SelectCategoryListener, which reads
 * this object's adapter and holder to apply the chosen category.
 */
package app.shop.ui;

import android.view.View;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.listeners.ClassifyDialog;

/**
 * 商城商品類別點擊事件
 *
 */
public class CategoryClickListener implements View.OnClickListener {
    public final StoreProductAdapter adapter;
    public final CategoryViewHolder holder;

    public CategoryClickListener(StoreProductAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //上拉歸零
        StoreFragment.scrollToTop();
        AppLog.debug("HeaderNumberedAdapter", "cat_main click");
        ClassifyDialog dialog = new ClassifyDialog(StoreProductAdapter.getActivity(adapter),
                AppConfig.categoryNames, StoreFragment.classificationTitle);
        dialog.setTop(54);
        dialog.setTabViews(null, holder.secondCategoryLayout, holder.action);
        dialog.setListener(new SelectCategoryListener(this));
        dialog.show();
    }
}
