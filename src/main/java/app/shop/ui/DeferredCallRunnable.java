/*
 * When run, applies the category choice stored in StoreFragment.selectedPosition to the holder's
 * sub-category text. It then resets that field to -1, so the same pending choice is not applied a
 * second time.
 */
package app.shop.ui;

import app.data.StoreFragment;

public class DeferredCallRunnable implements Runnable {
    public final StoreProductAdapter adapter;
    public final CategoryViewHolder holder;

    public DeferredCallRunnable(StoreProductAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        adapter.selectCategory(StoreFragment.selectedPosition, holder.smallerClassificationText);
        StoreFragment.selectedPosition = -1;
    }
}
