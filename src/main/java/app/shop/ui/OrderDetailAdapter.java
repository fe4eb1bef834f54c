/*
 * Shows the lines of an order, one row per ImageEntry: an image loaded with Glide, a label, a
 * quantity and a price. The ImageEntry fields are used for different roles: detail becomes the
 * quantity and count becomes the amount. The context is a static field, so every instance shares
 * the one set by the latest constructor call.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder> {

    public List<ImageEntry> items;
    public String currency;

    /**
     * Static, so constructing a second adapter replaces the context used by the first.
     */
    public static Context context;

    public static class OrderDetailHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView productImage;
        public TextView titleView;
        public TextView priceView;
        public TextView quantityView;

        public OrderDetailHolder(View view) {
            super(view);

            productImage = view.findViewById(R.id.order_detail_img);
            titleView = view.findViewById(R.id.order_detail_title);
            quantityView = view.findViewById(R.id.order_detail_num);
            priceView = view.findViewById(R.id.order_detail_price);
        }
    }

    public OrderDetailAdapter(List<ImageEntry> items, String currency, Context context) {
        this.items = items;
        this.currency = currency;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(final OrderDetailHolder holder, int position) {
        ImageEntry item = items.get(position);

        // Glide loads imageUrl into the SimpleDraweeView as it would into any ImageView.
        Glide.with(context).load(item.imageUrl).into(holder.productImage);
        holder.titleView.setText(item.label);
        // Example: detail "2" is shown as "x 2".
        holder.quantityView.setText("x " + item.detail);
        // Example: currency "$" and count "150" are shown as "$150".
        holder.priceView.setText(currency + item.count);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_detail_product, parent, false);
        return new OrderDetailHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
