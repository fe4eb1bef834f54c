/*
 * Binds each bid item to a row. The select marker follows the item's extraInfo, Glide loads the
 * image centre-cropped into the circle view, and a click listener carrying the row position is
 * attached. The cover overlay follows StreamAdapter.selectedPosition, a static value shared with
 * that adapter.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.List;

/**
 * Shows StreamBidItem images as circles in the same row layout StreamAdapter uses.
 */
public class StreamBiddingAdapter extends RecyclerView.Adapter<StreamBiddingAdapter.ProductHolder> {

    /**
     * The context is the activity passed to this adapter's constructor.
     */
    public Context context;
    public List<StreamBidItem> items;
    public URL url = null;

    public StreamBiddingAdapter(List<StreamBidItem> items, Activity activity) {

        this.items = items;
        this.context = activity;
    }

    /**
     * The int argument is the view type RecyclerView passes; it is ignored, so every row inflates
     * item_stream_product.
     */
    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int position) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stream_product, parent, false);

        ProductHolder viewHolder = new ProductHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ProductHolder holder, final int position) {

        Boolean push = false;
        // Only extraInfo (bid_status) "2" shows the select marker. Both branches set visibility because a
        // recycled holder keeps its previous state.
        if (items.get(position).extraInfo.toString().equals("2")) {
            ProductHolder.getSelect(holder).setVisibility(View.VISIBLE);
        } else {
            ProductHolder.getSelect(holder).setVisibility(View.GONE);
        }
        String photo = items.get(position).image;
        com.bumptech.glide.BitmapTypeRequest request = com.bumptech.glide.Glide.with(context).
                load(photo)
                .asBitmap();
        request.centerCrop();
        request.into(ProductHolder.getCircleView(holder));
        // A new listener is set on every bind, so a recycled view gets the position of the row it
        // now shows.
        ProductHolder.getCircleView(holder).setOnClickListener(new StreamItemClickListener(this, position));
        // Only the row whose position equals the shared selectedPosition shows the cover; a change
        // to that value elsewhere appears here only when each row is bound again.
        if (StreamAdapter.selectedPosition == position) {
            ProductHolder.getCover(holder).setVisibility(View.VISIBLE);
        } else {
            ProductHolder.getCover(holder).setVisibility(View.GONE);
        }

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so edits to it appear only after the adapter is notified.
        return items.size();
    }


    /**
     * Looks up the row's three circle views by id once, when the holder is created; the static
     * getters return those fields.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {

        public CircleImageView cover;
        public CircleImageView circleView;
        public CircleImageView select;


        public ProductHolder(View itemView) {
            super(itemView);
            circleView = (CircleImageView) itemView.findViewById(R.id.circleView);
            cover = (CircleImageView) itemView.findViewById(R.id.cover);
            select = (CircleImageView) itemView.findViewById(R.id.select);

        }

        public static CircleImageView getSelect(ProductHolder holder) {
            return holder.select;
        }

        public static CircleImageView getCircleView(ProductHolder holder) {
            return holder.circleView;
        }

        public static CircleImageView getCover(ProductHolder holder) {
            return holder.cover;
        }
    }
}
