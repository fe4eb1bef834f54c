/*
 * Binds a list of ProductData into editable bidding rows, each showing a Glide-loaded image, a
 * title, a price, an optional special price and two EditTexts for a start price and an increase.
 * onCreateViewHolder inflates a row and caches its views in BiddingViewHolder, and
 * onBindViewHolder fills those views and attaches fresh text watchers. Each holder keeps its
 * current watchers so that the next bind of a recycled row can detach them before it writes new
 * text.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ishowlife.cn.R;

import java.net.URL;
import java.util.ArrayList;

public class BiddingEditAdapter extends RecyclerView.Adapter<BiddingEditAdapter.BiddingViewHolder> {
    public ArrayList<ProductData> items;

    public static class BiddingViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView title, price, specialPriceText;
        public EditText startPriceEdit, increasePriceEdit;
        /**
         * Kept on the holder only so that the next bind can remove these exact watcher instances.
         */
        public TextWatcher startPriceWatcher, increasePriceWatcher;
        public float priceTextSize;

        public BiddingViewHolder(View itemView) {
            super(itemView);

            this.productImage = (ImageView) itemView.findViewById(R.id.product_img);
            this.title = itemView.findViewById(R.id.title);
            this.price = itemView.findViewById(R.id.price);
            // Captured once in pixels, because getTextSize returns px, so a row that a special
            // price shrank can later be restored with COMPLEX_UNIT_PX.
            this.priceTextSize = this.price.getTextSize();
            this.specialPriceText = itemView.findViewById(R.id.special_price);
            this.startPriceEdit = itemView.findViewById(R.id.edit_bidding_start_price);
            this.increasePriceEdit = itemView.findViewById(R.id.edit_bidding_increase_price);
        }
    }

    public Context context;
    public URL url = null;

    /**
     * The constructor calls Fresco.initialize with the given context each time an adapter is
     * built. The passed list is stored by reference, not copied.
     */
    public BiddingEditAdapter(ArrayList<ProductData> items, Context c) {

        //初始化fresco
        Fresco.initialize(c);
        this.items = items;
        this.context = c;
    }

    @Override
    public BiddingEditAdapter.BiddingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_bidding, parent, false);
        BiddingEditAdapter.BiddingViewHolder vh = new BiddingEditAdapter.BiddingViewHolder(v);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BiddingViewHolder holder, final int position) {
        String image = items.get(position).image;
        String title = items.get(position).title;
        String price = items.get(position).price;
        String specialPrice = items.get(position).specialPrice;
        // The start price is read from storeName and the increase from extraInfo. Empty strings
        // clear the EditTexts.
        String startPrice = items.get(position).storeName;
        String increaseValue = items.get(position).extraInfo;

        com.bumptech.glide.Glide.with(context)
                .load(image)
                .into(holder.productImage);

        holder.title.setText(title);
        holder.price.setText("$" + price);

        // Only the exact strings "0" and "0.00" mean no special price. For example "0.0" takes the
        // else branch and shows a struck-through price, and specialPrice must not be null.
        if (specialPrice.equals("0") || specialPrice.equals("0.00")) {
            holder.specialPriceText.setText("");
            // This restores the original pixel size from the holder, because a recycled row may
            // still carry the 16sp size set below.
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceTextSize);
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The single-argument setTextSize uses sp units, unlike the px restore in the other
            // branch.
            holder.price.setTextSize(16);
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.specialPriceText.setText("$" + specialPrice);
        }

        // The old watchers must be detached first, otherwise the setText calls below would fire
        // the previous bind's watchers and trigger their write-back.
        if (holder.startPriceWatcher != null) {
            holder.startPriceEdit.removeTextChangedListener(holder.startPriceWatcher);
        }
        if (holder.increasePriceWatcher != null) {
            holder.increasePriceEdit.removeTextChangedListener(holder.increasePriceWatcher);
        }

        // startPrice and increaseValue must not be null, because isEmpty is called on them.
        if (!startPrice.isEmpty()) {
            holder.startPriceEdit.setText(startPrice);
        } else {
            holder.startPriceEdit.setText("");
        }

        if (!increaseValue.isEmpty()) {
            holder.increasePriceEdit.setText(increaseValue);
        } else {
            holder.increasePriceEdit.setText("");
        }

        //設定EditText text change listener
        holder.startPriceWatcher = new LiveTitleWatcher(this, holder);
        holder.startPriceEdit.addTextChangedListener(holder.startPriceWatcher);

        //設定EditText text change listener
        holder.increasePriceWatcher = new IncreasePriceWatcher(this, holder);
        holder.increasePriceEdit.addTextChangedListener(holder.increasePriceWatcher);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so changes made to that list elsewhere show
        // up after the next layout pass.
        return items.size();
    }
}
