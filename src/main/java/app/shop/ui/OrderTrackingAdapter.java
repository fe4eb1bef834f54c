/*
 * Binds ProfileOrderRecord items into order-tracking rows. Each row shows the order number, date,
 * formatted total, payment text, shipping status and address. Payment text and status come from
 * string codes in the record (payInfo, payStatus, deliveryMethod, detail), which are mapped to
 * localized strings through the static activity. A single OrderDetailClickListener per row serves
 * both the detail and cancel buttons. The detail code decides, as the last step of binding, which
 * of those two buttons is visible.
 */
package app.shop.ui;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrder;

public class OrderTrackingAdapter extends RecyclerView.Adapter<OrderTrackingAdapter.OrderHolder> {

    public List<ProfileOrderRecord> items;
    public String TAG = OrderTrackingAdapter.class.getSimpleName();
    /**
     * Static, so the most recently constructed adapter's activity is shared by all instances and
     * read by OrderDetailClickListener.
     */
    public static ActivityProfileOrder activity;

    public OrderTrackingAdapter(List<ProfileOrderRecord> items, ActivityProfileOrder activity) {
        this.items = items;
        OrderTrackingAdapter.activity = activity;
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        ProfileOrderRecord item = items.get(position);
        holder.orderNumText.setText(item.orderNum);
        holder.dateText.setText(item.date);
        String total = PriceFormatter.format(item.total);
        holder.totalText.setText(total);
        // Holders are recycled, so visibility is reset on every bind before the payment branches
        // hide it again.
        holder.cancelButton.setVisibility(View.VISIBLE);

        // payInfo codes: "1" is card, "0" is not selected, "5" is cash on delivery, "6" is
        // transfer. Any other value leaves paymentText untouched, keeping whatever a recycled
        // holder showed before.
        if (item.payInfo.equals("1")) {
            String paySt = activity.getResources().getString(R.string.credit_card);
            // For example, payInfo "1" with payStatus "0" shows the card string, a dash and the
            // not-paid string. Any other payStatus shows the already-paid string and hides cancel.
            if (item.payStatus.equals("0")) {
                paySt = paySt + "-" + activity.getResources().getString(R.string.not_pay);
            } else {
                paySt = paySt + "-" + activity.getResources().getString(R.string.already_pay);
                holder.cancelButton.setVisibility(View.GONE);
            }
            holder.paymentText.setText(paySt);
        } else if (item.payInfo.equals("0")) {
            holder.paymentText.setText(activity.getResources().getString(R.string.not_select));
        } else if (item.payInfo.equals("5")) {
            //45632525	20151005	$*1,200	付款方式:現金付款	狀態:未出貨
            holder.paymentText.setText(activity.getResources().getString(R.string.cash_on_delivery));
            holder.cancelButton.setVisibility(View.GONE);
        } else if (item.payInfo.equals("6")) {
            // The transfer text is five parts joined by newlines: a transfer label, a bank label,
            // the record's notes, an end-line label and the record's remark.
            String paySt = activity.getString(R.string.store_detail_transfer)+"\n";
            paySt += activity.getString(R.string.taishin_bank)+"\n";
            paySt += item.notes+"\n";
            paySt += activity.getString(R.string.pay_endline)+"\n";
            paySt += item.remark;
            holder.paymentText.setText(paySt);
            holder.cancelButton.setVisibility(View.GONE);
        }

        // Only "0" counts as not shipped; any other deliveryMethod value shows the shipped string.
        if (item.deliveryMethod.equals("0")) {
            holder.statusText.setText(activity.getResources().getString(R.string.not_ship));
        } else {
            holder.statusText.setText(activity.getResources().getString(R.string.ship));
        }

        // This runs after the delivery check, so a detail of "1" always replaces the status with
        // the cancelled string.
        if (item.detail.equals("1")) {
            holder.statusText.setText(activity.getResources().getString(R.string.order_already_cancle));

        }

        holder.deliveryText.setText(item.address);	// 详细地址


        // The same listener goes on both buttons, so cancel also opens the detail screen with the
        // same order number.
        OrderDetailClickListener listener = new OrderDetailClickListener(this, item);
        holder.detailButton.setOnClickListener(listener);

        // This final step sets both buttons, replacing any cancelButton visibility chosen by the
        // payment branches. For example, payInfo "5" hides cancel, but detail "1" then shows it
        // again.
        if (!item.detail.equals("1")) {
            holder.detailButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
        } else {
            holder.detailButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setOnClickListener(listener);    // 取消訂單：
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public OrderTrackingAdapter.OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_tracking, parent, false);
        OrderHolder holder = new OrderHolder(row);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one order row's views, looked up once when the row is inflated.
     */
    public static class OrderHolder extends RecyclerView.ViewHolder {

        public TextView orderNumText; // 订单编号：45632525
        public TextView dateText; // 日期：20151005
        public TextView totalText; // 总价：$*1,200
        public TextView paymentText; // 付款：未选择 既然付款賬戶(Email) 信用卡 现金付款
        public TextView statusText; // 状态：未送货 已送货
        public TextView deliveryText; // 配送方式：超商取貨登入帳號(⼿机) 、送貨地址
        public TextView detailButton; // 明細
        public TextView cancelButton;    // 取消訂單


        public OrderHolder(View itemView) {
            super(itemView);
            detailButton = (TextView) itemView.findViewById(R.id.order_detail);
            orderNumText = (TextView) itemView.findViewById(R.id.order_num);
            dateText = (TextView) itemView.findViewById(R.id.order_date);
            totalText = (TextView) itemView.findViewById(R.id.order_total);
            paymentText = (TextView) itemView.findViewById(R.id.order_pay_imformation);
            statusText = (TextView) itemView.findViewById(R.id.order_status);
            deliveryText = (TextView) itemView.findViewById(R.id.order_delivery_method);
            cancelButton = (TextView) itemView.findViewById(R.id.cancel_order);         // 取消訂單

        }
    }

}
