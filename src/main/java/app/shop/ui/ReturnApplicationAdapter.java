/*
 * Binds return-request rows, one per ProductDetails. The item's fields fill the row in this order:
 * title as the return number, id as the order number, description as the date, extra as the price,
 * taxPrice as the reason and imageUrl as the contact. Each row's chat, detail, cancel and confirm
 * controls get a new listener holding this adapter and that row's item. The context is static, and
 * ReturnConfirmClickListener casts it to ActivityReturnApplication, so the adapter must be created
 * with that activity.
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

public class ReturnApplicationAdapter extends RecyclerView.Adapter<ReturnApplicationAdapter.ReturnHolder> {

    /**
     * Static, so the latest constructor call sets it for every instance, and click listeners read
     * it through the class.
     */
    public static Context context;
    public List<ProductDetails> items;

    public static class ReturnHolder extends RecyclerView.ViewHolder {
        public TextView returnNum, orderNum, returnDate, returnPrice, returnReason, returnContact,
                cancelButton, confirmButton, detailButton;

        public ImageView chatButton;

        public ReturnHolder(View view) {
            super(view);

            returnNum = view.findViewById(R.id.return_num);
            orderNum = view.findViewById(R.id.order_num);
            returnDate = view.findViewById(R.id.return_date);
            returnPrice = view.findViewById(R.id.return_price);
            returnReason = view.findViewById(R.id.return_reason);
            returnContact = view.findViewById(R.id.return_contact);
            chatButton = view.findViewById(R.id.chat);
            cancelButton = view.findViewById(R.id.return_cant);
            confirmButton = view.findViewById(R.id.return_confirm);
            detailButton = view.findViewById(R.id.return_detail);
        }
    }

    public ReturnApplicationAdapter(List<ProductDetails> item, Context context) {
        this.items = item;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ReturnHolder holder, int position) {
		// All seven texts come from this one item, so the list must not change size while rows are
		// on screen.
		ProductDetails item = items.get(position);
		
		holder.returnNum.setText(item.title);
		holder.orderNum.setText(item.id);
		holder.returnDate.setText(item.description);
		holder.returnPrice.setText(item.extra);
		holder.returnReason.setText(item.taxPrice);
		holder.returnContact.setText(item.imageUrl);
		
		// Listeners are made on every bind, so each one holds the item now shown in the row.
		holder.chatButton.setOnClickListener(new OpenChatListener(this, item));
		holder.detailButton.setOnClickListener(new OpenReturnDetailListener(this, item));
		holder.cancelButton.setOnClickListener(new ReturnApplyListener(this, item));
		holder.confirmButton.setOnClickListener(new ReturnConfirmClickListener(this, item));

	}

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ReturnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_return_application, parent, false);
        return new ReturnHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
