/*
 * Shows return inquiries in a RecyclerView. onCreateViewHolder inflates one row layout, and
 * ReturnInquiryViewHolder looks up its ten views once. onBindViewHolder then copies eight fields
 * of the row's ReturnInquiryItem into text views and attaches a chat listener and a detail
 * listener, each carrying that item. Row i is always items.get(i), with no header or footer rows,
 * so getItemCount is simply the list size.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

public class MallReturnInquiryAdapter extends RecyclerView.Adapter<MallReturnInquiryAdapter.ReturnInquiryViewHolder> {

    /**
     * Static, so each new adapter overwrites the one context shared by every instance.
     */
    public static Context context;
    /**
     * Held by reference, so changes to the caller's list appear only after the caller notifies the
     * adapter.
     */
    public List<ReturnInquiryItem> items;
    public MallReturnInquiryAdapter(List<ReturnInquiryItem> items, Context context) {
        this.items = items;
        // MallReturnDetailClickListener reads this static field at click time, so a tap starts the
        // detail screen from whichever context was passed most recently.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ReturnInquiryViewHolder viewHolder, final int i) {

        // The mapping is positional. name fills the return number, createTime the order number,
        // imageUrl the date, size the item name and stock the status. updateTime fills the
        // contact, category the price and brand the reason.
        ReturnInquiryItem item =items.get(i);
        viewHolder.returnNumText.setText(item.name);
        viewHolder.orderNumText.setText(item.createTime);
        viewHolder.returnDateText.setText(item.imageUrl);
        viewHolder.returnItemNameText.setText(item.size);
        viewHolder.returnStatusText.setText(item.stock);
        viewHolder.returnContactText.setText(item.updateTime);
        viewHolder.returnPriceText.setText(item.category);
        viewHolder.returnReasonText.setText(item.brand);

        // Both listeners are replaced on every bind and carry this row's item, not its index.
        viewHolder.chatImage.setOnClickListener(new ChatRoomClickListener(this,item));

        viewHolder.returnDetailText.setOnClickListener(new MallReturnDetailClickListener(this,item));

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ReturnInquiryViewHolder onCreateViewHolder(ViewGroup viewGroup, int j) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_electronic_mall_return_inquiry,viewGroup,false);
        return new ReturnInquiryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Each item is exactly one row, so for example 4 items give 4 rows.
        return items.size();
    }

    /**
     * Caches the row's views so each bind skips findViewById. returnDetailText is the tap target
     * for MallReturnDetailClickListener and chatImage for ChatRoomClickListener.
     */
    public static class ReturnInquiryViewHolder extends RecyclerView.ViewHolder{
        public TextView returnNumText;
        public TextView orderNumText;
        public TextView returnDateText;
        public TextView returnItemNameText;
        public TextView returnStatusText;
        public TextView returnDetailText;
        public TextView returnContactText;
        public ImageView chatImage;
        public TextView returnPriceText;
        public TextView returnReasonText;

        public ReturnInquiryViewHolder(View itemView) {
            super(itemView);
            returnNumText=(TextView) itemView.findViewById(R.id.return_num);
            orderNumText=(TextView) itemView.findViewById(R.id.order_num);
            returnDateText=(TextView) itemView.findViewById(R.id.return_date);
            returnItemNameText=(TextView) itemView.findViewById(R.id.return_itemname);
            returnStatusText=(TextView) itemView.findViewById(R.id.return_status);
            returnDetailText=(TextView) itemView.findViewById(R.id.return_detail);
            returnContactText=(TextView) itemView.findViewById(R.id.return_contact);
            chatImage = (ImageView) itemView.findViewById(R.id.chat);
            returnPriceText=(TextView)itemView.findViewById(R.id.return_price);
            returnReasonText=(TextView)itemView.findViewById(R.id.return_reason);
        }
    }


}
