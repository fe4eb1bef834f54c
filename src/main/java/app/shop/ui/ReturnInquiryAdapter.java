/*
 * Lists return records in a RecyclerView: each OrderRecord fills one row of six TextViews, and the
 * row's detail control opens that order through ReturnDetailClickListener. The constructor stores
 * its context in a static field that the click listener reads, so all instances share one context
 * and the newest adapter's context wins.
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

public class ReturnInquiryAdapter extends RecyclerView.Adapter<ReturnInquiryAdapter.ReturnViewHolder> {
    public static Context context;
    /**
     * Held by reference and read on each bind and count; it must not be null, since getItemCount
     * calls size() on it.
     */
    public List<OrderRecord> items;

    public ReturnInquiryAdapter(List<OrderRecord> items, Context applicationContext) {
        this.items = items;
        ReturnInquiryAdapter.context = applicationContext;
    }

    @Override
    public ReturnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_inquiry, parent, false);
        return new ReturnViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ReturnViewHolder holder, int position) {
        // One row per record with no header rows, so position is the list index directly.
        OrderRecord item = items.get(position);

        // itemId fills the return number field and orderId the order number field.
        holder.returnNumText.setText(item.itemId);
        holder.orderNumText.setText(item.orderId);
        holder.returnDateText.setText(item.date);
        holder.returnItemNameText.setText(item.title);
        holder.returnStatusText.setText(item.status);

        // A new listener on each bind keeps a recycled row's button pointing at the record it now
        // shows.
        holder.returnDetailButton.setOnClickListener(new ReturnDetailClickListener(this, item));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the views of item_return_inquiry once per inflated row, so binding only sets text.
     */
    public static class ReturnViewHolder extends RecyclerView.ViewHolder {

        public TextView returnNumText;
        public TextView orderNumText;
        public TextView returnDateText;
        public TextView returnItemNameText;
        public TextView returnStatusText;
        public TextView returnDetailButton;


        public ReturnViewHolder(View view) {
            super(view);
            returnNumText = (TextView) view.findViewById(R.id.return_num);
            orderNumText = (TextView) view.findViewById(R.id.order_num);
            returnDateText = (TextView) view.findViewById(R.id.return_date);
            returnItemNameText = (TextView) view.findViewById(R.id.return_itemname);
            returnStatusText = (TextView) view.findViewById(R.id.return_status);
            returnDetailButton = (TextView) view.findViewById(R.id.return_detail);

        }
    }


}
