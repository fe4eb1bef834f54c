/*
 * RecyclerView adapter for the stream screen's product strip. Each row shows an OptionPair's image
 * in a circle. A select mark appears when the row's optionKey is among ActivityStream.pushedItems,
 * and a cover when the row is the selected position. Clicks go to StreamProductClickListener,
 * which changes selectedPosition and rebinds every row. Each bind also sets ActivityStream's push
 * button.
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

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamHolder> {

    /**
     * The context is the activity passed to this adapter's constructor.
     */
    public Context context;
    /**
     * -1 means nothing is selected. It is static, so it outlives adapter instances and
     * StreamBiddingAdapter reads it too.
     */
    public static int selectedPosition = -1;
    /**
     * optionKey is matched against pushed items and becomes ActivityStream.itemId on selection;
     * optionValue is loaded as the image.
     */
    public List<OptionPair> items;
    public URL url = null;
    /**
     * Compared with "4" in each bind to hide the push button.
     */
    public String mode;

    public StreamAdapter(List<OptionPair> items, Activity activity, String mode) {

        this.items = items;
        this.context = activity;
        this.mode = mode;
    }

    @Override
    public StreamHolder onCreateViewHolder(ViewGroup parent, int position) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stream_product, parent, false);
        StreamHolder viewHolder = new StreamHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(StreamHolder holder, final int position) {

        Boolean push = false;
        // Scans every pushed item on each bind, comparing its string form with the row's
        // optionKey.
        for (int i = 0; i < ActivityStream.pushedItems.size(); i++) {
            if (ActivityStream.pushedItems.get(i).toString().equals(items.get(position).optionKey)) {
                push = true;
            }
        }

        if (push) {
            StreamHolder.getSelect(holder).setVisibility(View.VISIBLE);
        } else {
            StreamHolder.getSelect(holder).setVisibility(View.GONE);
        }
        String photo = items.get(position).optionValue;
        // Glide is tied to the activity held in context and loads the image as a centre-cropped
        // bitmap.
        com.bumptech.glide.BitmapTypeRequest request = com.bumptech.glide.Glide.with(context).
                load(photo)
                .asBitmap();
        request.centerCrop();
        request.into(StreamHolder.getCircleView(holder));
        // A new listener is attached on each bind, carrying the position of this bind.
        StreamHolder.getCircleView(holder).setOnClickListener(new StreamProductClickListener(this, position));
        if (selectedPosition == position) {
            StreamHolder.getCover(holder).setVisibility(View.VISIBLE);
        } else {
            StreamHolder.getCover(holder).setVisibility(View.GONE);
        }

        // Every bind writes the same shared button, so it is hidden when mode is "4" or nothing is
        // selected, and shown otherwise.
        if (mode.toString().equals("4") || selectedPosition == -1) {
            ActivityStream.pushButton.setVisibility(View.GONE);
        } else {
            ActivityStream.pushButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds a row's three circle views: the product image, the selection cover and the pushed
     * mark.
     */
    public static class StreamHolder extends RecyclerView.ViewHolder {

        public CircleImageView cover;
        public CircleImageView circleView;
        public CircleImageView select;


        public StreamHolder(View itemView) {
            super(itemView);
            circleView = (CircleImageView) itemView.findViewById(R.id.circleView);
            cover = (CircleImageView) itemView.findViewById(R.id.cover);
            select = (CircleImageView) itemView.findViewById(R.id.select);

        }

        /**
         * Static getters used by onBindViewHolder to reach the holder's views.
         */
        public static CircleImageView getSelect(StreamHolder holder) {
            return holder.select;
        }

        public static CircleImageView getCircleView(StreamHolder holder) {
            return holder.circleView;
        }

        public static CircleImageView getCover(StreamHolder holder) {
            return holder.cover;
        }
    }
}
