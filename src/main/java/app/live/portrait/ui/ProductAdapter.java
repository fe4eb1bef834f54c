/*
 * Shows VideoShopItem products as RecyclerView rows, each with a title, a struck-through original
 * price and a special price. onBindViewHolder fills the text and sets a ProductClickListener on
 * the row. The image is loaded in onViewAttachedToWindow, not when the row is bound.
 * ProductClickListener gets the activity and callback back from this adapter through getActivity
 * and getListener.
 */
package app.live.portrait.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.AppConfig;
import app.global.PriceFormatter;
import app.shop.ui.VideoShopItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

/**
 * Binds AppConfig-style VideoShopItem rows. The original price is read from category and the special
 * price from description.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When false and AppConfig.COUNTRY is "tw", both prices are cut to their integer part before
     * they are compared and formatted.
     */
    public boolean showPrices;
    public Activity activity;
    public ArrayList<VideoShopItem> products;
    public ProductCallback listener;

    public ProductAdapter(Activity activity, ArrayList<VideoShopItem> products, ProductCallback listener, boolean showPrices) {
        this.activity = activity;
        this.products = products;
        this.listener = listener;
        this.showPrices = showPrices;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProductViewHolder) {

            // p is the holder's adapter position at bind time and goes to the click listener. The
            // item fields below are read with the position argument.
            int p = holder.getAdapterPosition();
            String orderNo = products.get(position).orderNo;
            String itemName = products.get(position).name;
            String item_original_price = products.get(position).category;
            String item_special_price = products.get(position).description;
            String itemImgUrl = products.get(position).location;

            if (!showPrices && AppConfig.COUNTRY.equals("tw")) {
                // Keeps the text before the first '.', so "199.00" becomes "199". A price with no
                // '.' is kept whole.
                item_original_price = item_original_price.split("\\.", -1)[0];
                item_special_price = item_special_price.split("\\.", -1)[0];
            }

            // A special price equal to the original price, or exactly "0", means no discount. The
            // struck-through view is hidden and the original price is shown as the special price.
            // For example, original "199" with special "0" shows only 199. The check runs after
            // truncation, so "199.00" and "199" match only in the truncated case.
            if (item_original_price.equals(item_special_price) || item_special_price.equals("0")) {
                ((ProductViewHolder) (holder)).originalPriceView.setVisibility(View.GONE);
                item_special_price = item_original_price;
            }

            String item_original_price_formatter = PriceFormatter.formatPrice(item_original_price);
            String item_special_price_formatter = PriceFormatter.formatPrice(item_special_price);

            ((ProductViewHolder) (holder)).originalPriceView.setPaintFlags(((ProductViewHolder) holder).originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((ProductViewHolder) holder).titleView.setText(itemName);
            ((ProductViewHolder) holder).originalPriceView.setText(item_original_price_formatter);
            ((ProductViewHolder) holder).specialPriceView.setText(item_special_price_formatter);

            ((ProductViewHolder) holder).productLayout.setOnClickListener(new ProductClickListener(this, orderNo, itemImgUrl, p));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_product_recycler_item, parent, false);
        RecyclerView.ViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        if (holder instanceof ProductViewHolder) {
            // The position is read when the holder attaches. An item with an empty location gets
            // the background drawable, center-cropped, instead of a URL load.
            int position = holder.getAdapterPosition();
            String url = products.get(position).location;
            DrawableTypeRequest request;

            if (url.isEmpty()) {
                request = Glide.with(activity).load(R.drawable.background);
                request.centerCrop();
            } else {
                request = Glide.with(activity).load(url);
            }

            request.into(((ProductViewHolder) holder).imageView);
        }

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).imageView.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, and RecyclerView reuses a holder only for the
        // same view type. A holder is therefore rebound only for the same position index.
        return position;
    }

    /**
     * Holds the row's views, found by id in portrait_product_recycler_item.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout productLayout;
        public TextView titleView, originalPriceView, specialPriceView;
        public ImageView imageView;

        public ProductViewHolder(View view) {
            super(view);
            productLayout = (LinearLayout) view.findViewById(R.id.portrait_product_recycler_item_linearLayout);
            titleView = (TextView) view.findViewById(R.id.portrait_product_recycler_title);
            originalPriceView = (TextView) view.findViewById(R.id.portrait_product_recycler_original_price);
            specialPriceView = (TextView) view.findViewById(R.id.portrait_product_recycler_special_price);
            imageView = (ImageView) view.findViewById(R.id.portrait_product_recycler_item_image);
        }
    }

    /**
     * Used by ProductClickListener to build ItemDetailTask.
     */
    public Activity getActivity() {
        return activity;
    }

    public ProductCallback getListener() {
        return listener;
    }
}
