/*
 * Lists the products of one order in a RecyclerView, one row each, with image, title, formatted
 * price and count. onCreateViewHolder inflates the row layout, ProductViewHolder looks up its four
 * views once, and onBindViewHolder fills them from the item at the given position.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

public class OrderDetailProductAdapter extends RecyclerView.Adapter<OrderDetailProductAdapter.ProductViewHolder> {

    /**
     * Static but set by the constructor, so every new adapter replaces the value that all
     * instances see.
     */
    public static Context context;
    public List<OrderDetailProductItem> items;

    public OrderDetailProductAdapter(List<OrderDetailProductItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        final OrderDetailProductItem item = items.get(position);
        // The image address is taken from subtitle and the name from title.
        final String image = item.subtitle;
        final String name = item.title;
        String price = item.price;
        String qty = item.count;
        Uri uri = Uri.parse(image);
        holder.productImage.setImageURI(uri);

        holder.titleView.setText(name);
        // PriceFormatter.format receives the raw price string from the item.
        String p = app.global.PriceFormatter.format(price);
        holder.priceView.setText(p);
        // A count of "3" is shown as "x 3"; the string is used as is, so a null count appears as
        // "x null".
        holder.countView.setText("x " + qty);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows items.size() directly, so changes to the list show only after the
        // caller notifies the adapter.
        return items.size();
    }


    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView titleView, priceView, countView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.order_detail_img);
            titleView = (TextView) itemView.findViewById(R.id.order_detail_title);
            priceView = (TextView) itemView.findViewById(R.id.order_detail_price);
            countView = (TextView) itemView.findViewById(R.id.order_detail_num);
        }
    }
}
