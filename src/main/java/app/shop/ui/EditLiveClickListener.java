/*
 * Toggles whether one product is chosen for a live when its row is tapped. It keeps two shared
 * lists in step, ActivityEditLive.productItems and AppConfig.selectedProducts, along with the
 * adapter's selectedCount and count label. It also shows or hides the row's two selection marks to
 * match.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppConfig;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class EditLiveClickListener implements View.OnClickListener {
    public final LiveAddProductAdapter adapter;
    public final LiveAddProductAdapter.LiveAddProductHolder holder;
    public final String itemId;

    public EditLiveClickListener(LiveAddProductAdapter adapter, String itemId, LiveAddProductAdapter.LiveAddProductHolder holder) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A selected item is removed from both parallel lists; otherwise it is added to both
        boolean selected = false;
        // Only the first entry with a matching itemId is removed, and the same index is removed
        // from selectedProducts. Both lists must therefore hold the same products in the same
        // order.
        for (int i = 0; i < ActivityEditLive.productItems.size(); i++) {
            if (ActivityEditLive.productItems.get(i).itemId.equals(itemId)) {
                ActivityEditLive.productItems.remove(i);
                AppConfig.selectedProducts.remove(i);
                selected = true;
                break;
            }
        }

        if (selected) {
            holder.selectImage.setVisibility(View.GONE);
            holder.selectBackground.setVisibility(View.GONE);
            adapter.selectedCount--;
        } else {
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.selectBackground.setVisibility(View.VISIBLE);
            // The row's data is read by the holder's current adapter position at click time, not
            // by the position it was bound at.
            String storeId = adapter.items.get(holder.getAdapterPosition()).storeId;
            String itemId = adapter.items.get(holder.getAdapterPosition()).itemId;
            String title = adapter.items.get(holder.getAdapterPosition()).title;
            String previewUrl = adapter.items.get(holder.getAdapterPosition()).imageUrl;
            String price = adapter.items.get(holder.getAdapterPosition()).price;
            String specialPrice = adapter.items.get(holder.getAdapterPosition()).specialPrice;
            // The new product is appended to both lists together, which keeps their indexes
            // aligned for a later removal. The last two ProductData arguments are empty strings.
            ActivityEditLive.productItems.add(new LiveSetupProductItem(storeId, itemId, title, previewUrl, price, specialPrice));
            AppConfig.selectedProducts.add(new ProductData(itemId, previewUrl, title, price, specialPrice, "", ""));
            adapter.selectedCount++;

        }

        adapter.countView.setText(String.valueOf(adapter.selectedCount));
        AppLog.log("Item_size", ActivityEditLive.productItems.size() + "");
    }
}
