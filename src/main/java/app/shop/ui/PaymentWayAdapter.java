/*
 * Lists payment methods as RecyclerView rows, each a StringPair whose firstValue is the payment
 * type and whose secondValue is the label shown. The selected row is the one whose index equals
 * the static PaymentFragment.position. Binding that row paints it orange with white text and
 * writes its type to PaymentFragment.paymentType, so the fragment's chosen type is set as a side
 * effect of binding. Each row gets a PositionClickListener carrying its index.
 */
package app.shop.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import android.support.v4.app.FragmentActivity;
import app.live.ui.PaymentFragment;

public class PaymentWayAdapter extends RecyclerView.Adapter<PaymentWayAdapter.PaymentWayHolder>
{
    public List<StringPair> paymentWays;
    public FragmentActivity activity;

    public PaymentWayAdapter(List<StringPair> paymentWayList, FragmentActivity activity)
    {
        this.paymentWays = paymentWayList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(PaymentWayHolder holder, int position)
    {
        // Selection lives in the fragment's static state, not in this adapter: with position 2,
        // only the third row is highlighted and its firstValue becomes paymentType.
        if(position == PaymentFragment.position)
        {
            holder.paymentWayText.setBackgroundResource(R.drawable.corners_orange);
            holder.paymentWayText.setTextColor(Color.parseColor("#FFFFFF"));

            //record selected payment type
            PaymentFragment.paymentType = paymentWays.get(position).firstValue;
        }
        else
        {
            // Unselected rows are reset explicitly, since a recycled holder may still carry the
            // orange style from a previously selected row.
            holder.paymentWayText.setBackgroundResource(R.drawable.corners_gray);
            holder.paymentWayText.setTextColor(Color.parseColor("#1C1C1C"));
        }

        holder.paymentWayText.setText(paymentWays.get(position).secondValue);
        // The listener is created per bind with the current index, so taps report the row the
        // holder now displays.
        holder.paymentWayLayout.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public PaymentWayHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View paymentWayView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_information, parent, false);
        return new PaymentWayHolder(paymentWayView);
    }

    @Override
    public int getItemCount()
    {
        return paymentWays.size();
    }

    public static class PaymentWayHolder extends RecyclerView.ViewHolder
    {
        public TextView paymentWayText;
        public LinearLayout paymentWayLayout;

        public PaymentWayHolder(View itemView)
        {
            super(itemView);
            paymentWayText = (TextView) itemView.findViewById(R.id.payment_way);
            paymentWayLayout = (LinearLayout) itemView.findViewById(R.id.payment_way_linearlayout);
        }
    }
}
