/*
 * Lists products that can be added to a live, one row each, and marks the ones already chosen by
 * matching itemIds against the static ActivityEditLive.productItems. Every bind recounts the
 * chosen products into selectedCount and writes the total to the shared countView. Every bind also
 * installs an EditLiveClickListener, which toggles that row's choice and adjusts the same count.
 * The price line depends on AppConfig.isBidding and on whether the special price is "0".
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import app.global.AppConfig;
import app.global.PriceFormatter;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class LiveAddProductAdapter extends RecyclerView.Adapter<LiveAddProductAdapter.LiveAddProductHolder> {
    public List<LiveSetupProductItem> items;
    public Activity activity;
    public TextView countView;
    /**
     * Set by countSelected on each bind and changed by EditLiveClickListener on each tap.
     */
    public int selectedCount = 0;


    public LiveAddProductAdapter(List<LiveSetupProductItem> items, Activity activity, TextView countView) {
        this.items = items;
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * selectImage and selectBackground together mark a row as chosen, and both binding and clicks
     * change the two at once.
     */
    public static class LiveAddProductHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectImage;
        public ImageView selectBackground;

        public TextView title;
        public TextView price;

        public LinearLayout itemLayout;

        public LiveAddProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            selectImage = (ImageView) itemView.findViewById(R.id.img_select);
            selectBackground = (ImageView) itemView.findViewById(R.id.img_select_background);

            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LiveAddProductHolder holder, int position) {
        final String itemId = items.get(position).itemId;
        final String title = items.get(position).title;
        final String price = items.get(position).price;
        final String specialPrice = items.get(position).specialPrice;
        final String image = items.get(position).imageUrl;

        // Mark items already chosen for the live
        for (int i = 0; i < ActivityEditLive.productItems.size(); i++) {
            // Binding only ever makes the marks visible; hiding them happens in
            // EditLiveClickListener when a chosen row is tapped.
            if (ActivityEditLive.productItems.get(i).itemId.equals(itemId)) {
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectBackground.setVisibility(View.VISIBLE);
            }
        }

        // Recounting on each bind keeps the label in line with the static list even if that list
        // changed elsewhere.
        selectedCount = countSelected();
        countView.setText(String.valueOf(selectedCount));

        holder.title.setText(title);
        String formattedPrice = PriceFormatter.format(price);
        String formattedSpecialPrice = PriceFormatter.format(specialPrice);

        // Bidding mode always shows the labelled start price from price. Otherwise a special price
        // other than "0" wins, so price "300" with special "250" shows the formatted "250".
        if (AppConfig.isBidding) {
            holder.price.setText(activity.getResources().getString(R.string.edit_bidding_start_price) + formattedPrice);
        } else if (!specialPrice.equals("0")) {
            holder.price.setText(formattedSpecialPrice);
        } else {
            holder.price.setText(formattedPrice);
        }

        BitmapTypeRequest imageRequest = Glide.with(activity).load(image).asBitmap();
        imageRequest.centerCrop();
        imageRequest.into(holder.image);

        // Each bind creates a new listener that carries this holder, so a tap updates the views of
        // the row that was tapped.
        holder.itemLayout.setOnClickListener(new EditLiveClickListener(this, itemId, holder));
    }

    @Override
    public LiveAddProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live_add_product, parent, false);
        return new LiveAddProductHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Counts every pair of a listed item and a chosen entry with the same itemId. Items A, B, C
     * against chosen A, C gives 2, and a chosen id listed twice counts twice.
     */
    private int countSelected() {
        int count = 0;
        for (LiveSetupProductItem item : items) {
            for (int i = 0; i < ActivityEditLive.productItems.size(); i++) {
                if (ActivityEditLive.productItems.get(i).itemId.equals(item.itemId)) {
                    count++;
                }
            }
        }
        return count;
    }
}
