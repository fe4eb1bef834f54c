/*
 * Shows an editable list of specification and count pairs, one row per SpecCount, with a delete
 * icon on every row except the first. Binding fills each field from the item. When the stored
 * value is the literal string "null", it shows a resource hint instead. It then attaches a remove
 * listener to the icon and one text watcher to each field. Holders are marked non-recyclable, so a
 * row's views are not handed to another position.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.SpecificationViewHolder>{

    public List<SpecCount> items;
    /**
     * This field is static, so each new adapter's context replaces the earlier one for all
     * instances.
     */
    public static Context context;

    public static ArrayList<SpecCount> sharedSpecifications = new ArrayList<>();

    public static class SpecificationViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public EditText countInput;
        public EditText specificationInput;

        public SpecificationViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            countInput = (EditText) itemView.findViewById(R.id.upload_product_count);
            specificationInput = (EditText) itemView.findViewById(R.id.upload_product_specification);
        }
    }

    public SpecificationAdapter(List<SpecCount> items,Context c)
    {
        this.items = items;
        this.context = c;
    }

    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        // After the removal, rows from position onward are rebound, so the positions captured by
        // their watchers line up with the shortened list again.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public SpecificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_specification, viewGroup, false);
        SpecificationViewHolder pvh = new SpecificationViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(SpecificationViewHolder holder, int position) {

        holder.setIsRecyclable(false);

        // specification must be a non-null reference, since toString is called on it. The check
        // matches the literal text "null", not a null value; the same holds for count below.
        if(items.get(position).specification.toString().equals("null")) {
            holder.specificationInput.setHint(((context.getResources().getString(R.string.upload_product_specification))));
        }
        else{
            holder.specificationInput.setText(items.get(position).specification);
        }

        if(items.get(position).count.toString().equals("null")) {
            holder.countInput.setHint(((context.getResources().getString(R.string.upload_product_count))));
        }
        else{
            holder.countInput.setText(items.get(position).count);
        }

        // The first row cannot be deleted
        if(holder.getAdapterPosition() == 0){
            // Only this row's icon is ever hidden, and other rows are never set back to visible
            // here, which relies on holders not being recycled.
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Text watchers are added on each bind, not replaced. The watchers get the bind-time
        // position, while the delete listener gets the holder itself.
        holder.deleteButton.setOnClickListener(new RemoveItemClickListener(this,holder));
        holder.specificationInput.addTextChangedListener(new SpecPriceWatcher(this,holder,position));
        holder.countInput.addTextChangedListener(new SpecCountWatcher(this,holder,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
