/*
 * Adds or removes one product from the live broadcast's selection when its row is tapped.
 * Membership is found by matching the product id against ActivityCreateLive.productItems. A new
 * product is appended both there and to AppConfig.selectedProducts, and a selected one is removed
 * from both at the same index. The adapter's count then moves by one and is written to countView.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppConfig;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

/**
 * 選擇商品點擊事件
 *
 */
public class ToggleSelectListener implements View.OnClickListener {

    /**
     * position is fixed when the listener is made and is used only to find the product id. The
     * fields copied on selection are read through holder.getAdapterPosition() instead.
     */
    public final LiveProductAdapter adapter;
    public final int position;
    public final LiveProductAdapter.ProductHolder holder;

    public ToggleSelectListener(LiveProductAdapter adapter, int position, LiveProductAdapter.ProductHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String productId = adapter.items.get(position).itemId;
        // 這 for 回圈去比對目前被點到的商品 id
        // 如果等於，就取得該回圈的 index，
        // 去除 Dialog 上面的 item
        // 去除 Create Live List 上面的 item
        int foundIndex = 0;
        boolean index = false;

        // Linear search by id. The first match ends the loop, and foundIndex is read only when a
        // match was found.
        for (int i = 0; i < ActivityCreateLive.productItems.size(); i++) {
            if (ActivityCreateLive.productItems.get(i).itemId.equals(productId)) {

                index = true;

                foundIndex = i;

                break;
            }
        }

        if (!index) {
            this.holder.selectIcon.setVisibility(View.VISIBLE);
            this.holder.selectBackground.setVisibility(View.VISIBLE);

            String clsName   = adapter.items.get(holder.getAdapterPosition()).storeId;
            String id        = adapter.items.get(holder.getAdapterPosition()).itemId;
            String title     = adapter.items.get(holder.getAdapterPosition()).title;
            String image     = adapter.items.get(holder.getAdapterPosition()).imageUrl;
            String price     = adapter.items.get(holder.getAdapterPosition()).price;
            String salePrice = adapter.items.get(holder.getAdapterPosition()).specialPrice;

            // Both lists get one entry per selection in the same order, which lets the removal
            // below use a single index for both.
            ActivityCreateLive.productItems.add(new LiveSetupProductItem(clsName,productId,title, image,price,salePrice));
            AppConfig.selectedProducts.add(new ProductData(id,image,title,price,salePrice,"",""));

            adapter.count++;

        } else {
            this.holder.selectIcon.setVisibility(View.GONE);
            this.holder.selectBackground.setVisibility(View.GONE);
            adapter.count--;
            // E.g. with ids ["a","b","c"] selected, tapping "b" gives foundIndex 1, and element 1
            // is removed from each list.
            ActivityCreateLive.productItems.remove(foundIndex);
            AppConfig.selectedProducts.remove(foundIndex);
        }

        adapter.countView.setText(String.valueOf(adapter.count));
        AppLog.debug("Item_size", ActivityCreateLive.productItems.size() + "");
    }
}
