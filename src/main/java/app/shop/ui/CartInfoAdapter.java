/*
 * Fills a RecyclerView with one item_cart_info row per ReturnDetail record. onBindViewHolder has
 * two display modes, chosen by the static CartFragment.hasBidItems flag. Bid mode shows the title
 * and a labelled bid price. The normal mode also shows specification and count, and picks the
 * price from one of two fields. Each row's picture is loaded through Glide from the record's
 * remark string, and holders are kept from being shared between positions.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.net.URL;
import java.util.List;

import app.cart.payment.callbacks.CartFragment;
import app.global.PriceFormatter;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

public class CartInfoAdapter extends RecyclerView.Adapter<CartInfoAdapter.CartInfoHolder> {
    public Activity context;
    public List<ReturnDetail> items;
    public URL url = null;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the five row views once per inflated row, so binding only has to set their content.
     */
    public static class CartInfoHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, price, specification, count;
        public CartInfoHolder(View itemView) {
            super(itemView);
            specification = (TextView) itemView.findViewById(R.id.specification);
            count = (TextView) itemView.findViewById(R.id.count);
            price = (TextView) itemView.findViewById(R.id.price);
            title = (TextView) itemView.findViewById(R.id.item_title);
            image = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }

    public CartInfoAdapter(List<ReturnDetail> returnDetails, Activity context) {
        this.items = returnDetails;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CartInfoHolder holder, int position) {
        final String title = items.get(position).name;
        final String image = items.get(position).remark;

        holder.title.setText(title);
        // In bid mode the specification and count views are not set at all; only the title, price
        // and picture are filled.
        if (CartFragment.hasBidItems) {
            String status = PriceFormatter.format(items.get(position).status);
            holder.price.setText(context.getResources().getString(R.string.get_bid) + status);
        } else {
            final String specification = items.get(position).city;
            final String count = items.get(position).district;
            String price = items.get(position).zip;
            String specialPrice = items.get(position).street;
            price = PriceFormatter.format(price);
            specialPrice = PriceFormatter.format(specialPrice);

            holder.specification.setText(context.getResources().getString(R.string.specification) + specification);
            holder.count.setText(context.getResources().getString(R.string.amt) + count);
            // The choice uses the raw street string, not its formatted form. Street "0" with zip
            // "120" shows the formatted zip, while street "99" shows the formatted street whatever
            // zip holds.
            if (!items.get(position).street.equals("0")) {
                holder.price.setText(specialPrice);
            } else {
                holder.price.setText(price);
            }
        }

        // Glide ties the request to the activity's lifecycle and loads the bitmap off the main
        // thread before center-cropping it into the view.
        BitmapTypeRequest imageRequest = Glide.with(context).load(image).asBitmap();
        imageRequest.centerCrop();
        imageRequest.into(holder.image);

        // Marking the holder non-recyclable keeps it from going back to the pool after this row
        // leaves the screen.
        holder.setIsRecyclable(false);
    }

    @Override
    public CartInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_info, parent, false);
        return new CartInfoHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // matched to the position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
