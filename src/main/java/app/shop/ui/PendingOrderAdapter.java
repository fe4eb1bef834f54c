/*
 * RecyclerView adapter that lists pending orders in item_pending_orders rows. The constructor
 * copies the given items into its own list. Each bind fills a row's text views from one
 * PendingOrderItem and attaches the detail and cancel listeners, both keyed by the order number.
 * Those listeners reach this adapter's context and activity through the static getters.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.global.PriceFormatter;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrder;

public class PendingOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PendingOrderItem> orders;
    public android.view.LayoutInflater inflater;
    public Context context;
    public ActivityPendingOrder activity;

    public PendingOrderAdapter(Context context, ArrayList<PendingOrderItem> items, ActivityPendingOrder activity) {
        // Built once from the constructor's context and reused for every row created.
        inflater = android.view.LayoutInflater.from(context);
        orders = new ArrayList<>();
        this.activity = activity;
        // Element by element copy, so later adds or removes on the caller's list do not reach the
        // adapter; the item objects themselves are shared.
        for (int i = 0; i < items.size(); i++) {
            orders.add(items.get(i));
        }
        this.context = context;
    }

    public static Context getContext(PendingOrderAdapter adapter) {
        return adapter.context;
    }

    public static ActivityPendingOrder getActivity(PendingOrderAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = inflater.inflate(R.layout.item_pending_orders, parent, false);
        PendingOrderHolder viewHolder = new PendingOrderHolder(v);
        return viewHolder;
    }

    /**
     * The lint check is silenced because position is only read during this bind. Listeners capture
     * the order number, so a moved row still acts on its own order.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String payStatus;
        // Only "0" shows as unpaid; any other value, even empty, shows as paid, and a null
        // payStatus throws.
        if (orders.get(position).payStatus.equals("0")) {
            payStatus = context.getResources().getString(R.string.not_pay);
        } else {
            payStatus = context.getResources().getString(R.string.already_pay);
        }

        // The order number is both shown and handed to the detail and cancel listeners as the key.
        final String name = orders.get(position).orderNum;
        String date = orders.get(position).date;
        // The raw total string goes through PriceFormatter before display.
        String sub = PriceFormatter.format(orders.get(position).total);
        String address = orders.get(position).address;

        ((PendingOrderHolder) holder).orderNum.setText(name);
        ((PendingOrderHolder) holder).dateView.setText(date);
        ((PendingOrderHolder) holder).totalView.setText(sub);
        ((PendingOrderHolder) holder).payInfoView.setText(payStatus);
        ((PendingOrderHolder) holder).addressView.setText(address);
        ((PendingOrderHolder) holder).deliveryView.setText(context.getResources().getString(R.string.delivery));
        ((PendingOrderHolder) holder).detailButton.setOnClickListener(new OpenOrderDetailListener(this, name));
        ((PendingOrderHolder) holder).cancelButton.setOnClickListener(new EditShippingClickListener(this, name));
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * A single view type means every row uses PendingOrderHolder, which the casts in
     * onBindViewHolder rely on.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the eight text views of one order row, found once when the row is inflated.
     */
    public static class PendingOrderHolder extends RecyclerView.ViewHolder {
        public TextView orderNum;
        public TextView detailButton;
        public TextView totalView;
        public TextView payInfoView;
        public TextView addressView;
        public TextView deliveryView;
        public TextView cancelButton;
        public TextView dateView;

        public PendingOrderHolder(View itemView) {
            super(itemView);
            orderNum = (TextView) itemView.findViewById(R.id.order_num);
            detailButton = (TextView) itemView.findViewById(R.id.order_detail);
            totalView = (TextView) itemView.findViewById(R.id.order_total);
            payInfoView = (TextView) itemView.findViewById(R.id.order_pay_imformation);
            addressView = (TextView) itemView.findViewById(R.id.order_address);
            deliveryView = (TextView) itemView.findViewById(R.id.order_delivery_method);
            cancelButton = (TextView) itemView.findViewById(R.id.cancel_order);
            dateView = (TextView) itemView.findViewById(R.id.order_date);
        }
    }
}
