/*
 * Lists editable price rows, one per PriceInfo, showing the area label, currency, price and the
 * note field as the fee. The first row has no delete button or divider, while every later row's
 * delete button gets a RemoveItemListener. The context is static, so it holds the one passed to
 * the most recently constructed adapter.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

public class OverseasSalesAdapter extends RecyclerView.Adapter<OverseasSalesAdapter.OverseasSalesViewHolder> {

    public static class OverseasSalesViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout deleteButton;
        public View line;
        public EditText priceEdit;
        public EditText feeEdit;
        public TextView areaText;
        public TextView currencyText;

        public OverseasSalesViewHolder(View itemView) {
            super(itemView);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.delete);
            line = itemView.findViewById(R.id.line);

            feeEdit = (EditText) itemView.findViewById(R.id.upload_product_overseas_sales_fee);
            priceEdit = (EditText) itemView.findViewById(R.id.upload_product_overseas_sales_price);

            currencyText = (TextView) itemView.findViewById(R.id.upload_product_overseas_sales_currency);
            areaText = (TextView) itemView.findViewById(R.id.upload_product_overseas_sales_area);
        }
    }

    public static Context context;

    public static ArrayList<SpecCount> itemList = new ArrayList<>();
    /**
     * The list is kept as given, so removeItem changes the caller's list too.
     */
    public List<PriceInfo> products;

    public OverseasSalesAdapter(List<PriceInfo> products, Context context) {

        this.products = products;
        OverseasSalesAdapter.context = context;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public OverseasSalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_upload_product_overseas_sales, parent, false);
        return new OverseasSalesViewHolder(items);
    }

    @Override
    public void onBindViewHolder(OverseasSalesViewHolder holder, int i) {
        // Visibility follows getAdapterPosition while the texts follow i. Both branches must set
        // both views, because a holder can be recycled between the first row and later rows.
        if(holder.getAdapterPosition() == 0){
            holder.deleteButton.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }

        // feeEdit requests focus after priceEdit, so the fee field is the one left asking for
        // focus.
        holder.priceEdit.requestFocus();
        holder.feeEdit.requestFocus();

        holder.areaText.setText(products.get(i).label);
        holder.currencyText.setText(products.get(i).currency);
        // Texts are reloaded from products on every bind, so a recycled row shows the stored
        // values rather than what was last typed into it.
        holder.priceEdit.setText(products.get(i).price);
        holder.feeEdit.setText(products.get(i).note);

        // 移除
        holder.deleteButton.setOnClickListener(new RemoveItemListener(this, holder));
    }
    @Override
    public int getItemCount() {
        return products.size();
    }
    /**
     * Removes from the list first, then calls notifyItemRemoved with the same index. An out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        products.remove(position);
        notifyItemRemoved(position);
    }

}
