/*
 * Shows commodity cards for a live notice, each with a name, a struck-through price and an image.
 * Text is set in onBindViewHolder. The image is requested with Glide in onViewAttachedToWindow, so
 * it is loaded again every time a card comes back on screen.
 */
package app.shop.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import app.global.PriceFormatter;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

public class NoticeCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<VideoShopItem> items;
    public Activity activity;

    public NoticeCommodityAdapter(Activity activity, List<VideoShopItem> items){
        this.activity = activity;
        this.items = items;
    }

    public class NoticeCommodityViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView titleView;
        public TextView priceView;

        public NoticeCommodityViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView)itemView.findViewById(R.id.item_live_notice_image);
            titleView = (TextView)itemView.findViewById(R.id.item_live_notice_title_text);
            priceView = (TextView)itemView.findViewById(R.id.item_live_notice_price_text);
            // The strike-through flag is added once per holder, at creation, and stays for every
            // row that holder later shows.
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_notice_commodity, parent, false);
        NoticeCommodityViewHolder vh = new NoticeCommodityViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NoticeCommodityViewHolder) {
            String titleText = items.get(position).name;
            // The price text comes from the item's category field passed through PriceFormatter.
            String priceText = PriceFormatter.format(items.get(position).category);

            NoticeCommodityViewHolder viewHolder = (NoticeCommodityViewHolder)holder;
            viewHolder.titleView.setText(titleText);
            viewHolder.priceView.setText(priceText);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        final int viewType = position;

        return viewType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NoticeCommodityViewHolder) {
            // getAdapterPosition gives the holder's current place in items. location must be
            // non-null, as isEmpty is called on it.
            String appraiseurl = items.get(holder.getAdapterPosition()).location;
            DrawableTypeRequest request;
            // An empty image address falls back to the default background.
            if (appraiseurl.isEmpty()) {
                request = Glide.with(activity)
                        .load(R.drawable.background);
            } else {
                request = Glide.with(activity)
                        .load(appraiseurl);
            }
            // centerCrop scales the image to fill the view and trims the overflow. into starts the
            // load and replaces any earlier request on that view.
            request.centerCrop();
            request.into(((NoticeCommodityViewHolder) holder).imageView);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only a redraw of the image view is requested here; the next attach loads its image
        // again.
        if (holder instanceof NoticeCommodityViewHolder) {
            ((NoticeCommodityViewHolder)holder).imageView.invalidate();
        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }
}
