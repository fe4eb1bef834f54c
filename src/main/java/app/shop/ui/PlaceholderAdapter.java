/*
 * Fills a list with one blank order-line row for each element of the given list. Rows are inflated
 * from the order detail product layout, but nothing is bound, so each row keeps the layout's
 * default contents. Only the list size matters.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishowlife.cn.R;

import java.util.List;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderHolder> {

    /**
     * Static and shared by all instances; the code here only assigns it.
     */
    public static Context context;
    public List<Object> items;

    public static class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    public PlaceholderAdapter(List<Object> order, Context context) {
        this.items = order;
        this.context = context;
    }

    /**
     * Binds nothing, so a row shows whatever the inflated layout holds.
     */
    @Override
    public void onBindViewHolder(final PlaceholderHolder holder, int position) {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PlaceholderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_detail_product, parent, false);
        return new PlaceholderHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
