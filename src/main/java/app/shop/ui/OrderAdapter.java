/*
 * Shows OrderItem records as order-tracking rows and turns the digit codes in deliveryStatus and
 * payMethod into localized labels. Each row's detail button gets a PendingOrderClickListener. That
 * listener reads this adapter's items and context to open the order's detail screen.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    /**
     * Static, so every OrderAdapter shares one context and each new instance replaces it.
     * PendingOrderClickListener later casts this context to Activity.
     */
    public static Context context;
    public List<OrderItem> items;

    public OrderAdapter(List<OrderItem> items, Context context) {
        this.items = items;
        OrderAdapter.context = context;
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public TextView orderId, dateCreated, total, deliveryStatus, payMethod, delivery, detailButton;

        public OrderHolder(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.order_id);
            dateCreated = (TextView) itemView.findViewById(R.id.order_datecreated);
            total = (TextView) itemView.findViewById(R.id.total);
            deliveryStatus = (TextView) itemView.findViewById(R.id.order_delivery_status);
            payMethod = (TextView) itemView.findViewById(R.id.order_paymethod);
            delivery = (TextView) itemView.findViewById(R.id.order_delivery);
            detailButton = (TextView) itemView.findViewById(R.id.order_detail);
        }
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        // The listener stores the position of this bind, not the holder, so a tap opens whatever
        // order sits at that index.
        holder.detailButton.setOnClickListener(new PendingOrderClickListener(this, position));
        holder.orderId.setText(items.get(position).orderId);
        holder.dateCreated.setText(items.get(position).dateCreated);
        holder.total.setText(items.get(position).total);
        // The delivery view gets a fixed label that is the same for every order.
        holder.delivery.setText(context.getResources().getString(R.string.delivery));

        // Only "0" counts as not shipped; any other value, including an empty string, shows the
        // shipped label.
        if (items.get(position).deliveryStatus.toString().equals("0")) {
            holder.deliveryStatus.setText(context.getResources().getString(R.string.not_ship));
        } else {
            holder.deliveryStatus.setText(context.getResources().getString(R.string.ship));
        }

        // Four codes are mapped: "0", "1", "5" and "6". For any other code the view's text is left
        // as it was.
        if (items.get(position).payMethod.equals("0")) {
            holder.payMethod.setText(context.getResources().getString(R.string.not_select));
        } else if (items.get(position).payMethod.equals("1")) {
            holder.payMethod.setText(context.getResources().getString(R.string.credit_card));
        } else if (items.get(position).payMethod.equals("5")) {
            holder.payMethod.setText(context.getResources().getString(R.string.cash_on_delivery));
        } else if (items.get(position).payMethod.equals("6")) {
            holder.payMethod.setText(context.getResources().getString(R.string.store_detail_transfer));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eletronic_mall_order_tracking, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
