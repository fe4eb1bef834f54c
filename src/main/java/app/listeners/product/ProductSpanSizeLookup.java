package app.listeners.product;

import android.support.v7.widget.GridLayoutManager;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;

public class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ActivityManageProduct activity;
    public final GridLayoutManager manager;

    public ProductSpanSizeLookup(ActivityManageProduct activity, GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers and footers return immediately. Every other position is first passed to
        // isNoItemPosition, and all positions get the same span size.
        if(activity.productAdapter.isHeaderPosition(position) || activity.productAdapter.isLoadMorePosition(position)) {
            return manager.getSpanCount();
        }
        activity.productAdapter.isNoItemPosition(position);
        return manager.getSpanCount();
    }
}
