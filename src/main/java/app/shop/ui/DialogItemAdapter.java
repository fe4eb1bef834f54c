/*
 * Shows a list of strings as tappable text rows in a RecyclerView. On each bind, a row is
 * highlighted when its text equals the static selected style held by ActivityProduct, and it gets
 * a click listener built from this adapter and the row position. The constructor initializes
 * Fresco with the given activity before it stores the list and the activity.
 */
package app.shop.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ishowlife.cn.R;

import java.net.URL;
import java.util.ArrayList;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class DialogItemAdapter extends RecyclerView.Adapter<DialogItemAdapter.DialogItemViewHolder> {

    public URL url = null;
    public ArrayList<String> items;

    public ActivityProduct context;

    public static class DialogItemViewHolder extends RecyclerView.ViewHolder {

        public TextView itemText;

        public DialogItemViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.textView);
        }
    }

    public DialogItemAdapter(ArrayList<String> items, ActivityProduct context) {

        // Initialize Fresco
        Fresco.initialize(context);

        this.items = items;
        this.context = context;
    }

    @Override
    public DialogItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog, parent, false);

        DialogItemViewHolder vh = new DialogItemViewHolder(v);
        return vh;

    }

    /**
     * Both branches set the background and the text colour, so a recycled row never keeps an
     * earlier highlight. The selected row gets an orange fill with white text, and the others get
     * the border drawable with grey text. ActivityProduct.selectedStyle must be non-null here,
     * because equals is called on it.
     */
    @Override
    public void onBindViewHolder(DialogItemViewHolder holder, final int position) {

        (holder).itemText.setText(items.get(position).toString());

        // 點選顏色樣式
        if(ActivityProduct.selectedStyle.equals(items.get(position).toString())) {
            (holder).itemText.setBackgroundColor(Color.parseColor("#FF821E"));
            (holder).itemText.setTextColor(Color.parseColor("#FFFFFF"));
        }
        else {
            (holder).itemText.setBackgroundResource(R.drawable.border);
            (holder).itemText.setTextColor(Color.parseColor("#B2B2B2"));
        }
        (holder).itemText.setOnClickListener(new DialogClickListener(this,position));
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public int getItemCount() {
        // The count is the list size, so the list passed to the constructor must not be null.
        return items.size();
    }

}
