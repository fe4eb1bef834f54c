/*
 * Binds a list of ProductData to rows of the item_create_live layout. Each row shows the product's
 * title, a start-price line and an image that Glide loads and center-crops. Each row's delete
 * button gets a ProductDeleteListener that holds this adapter and the position at bind time. That
 * listener calls removeItem, which drops the entry from the shared list and redraws the whole
 * list.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.ItemViewHolder> {
    /**
     * This is the same list object the caller passed in, so any removal here also changes the
     * caller's list.
     */
    public List<ProductData> items;
    public Activity activity;

    public BiddingAdapter(List<ProductData> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String vidTitle = items.get(position).title;
        String vidPlugin = items.get(position).price;
        holder.title.setText(vidTitle);
        // With price "100" this builds "$100 (label)", where label is the edit_bidding_start_price
        // string. The price is shown as given with no number formatting, so a null price shows
        // "$null".
        holder.price.setText("$" + vidPlugin + " (" + activity.getResources().getString(R.string.edit_bidding_start_price) + ")");
        // The image is loaded as a bitmap, center-cropped and only then put into the row's
        // ImageView.
        BitmapTypeRequest request = Glide.with(activity)
                .load(items.get(position).image)
                .asBitmap();
        request.centerCrop();
        request.into(holder.image);
        // The position is fixed when the row is bound. Because removeItem calls
        // notifyDataSetChanged, every row is bound again and gets a fresh position after a delete.
        holder.deleteButton.setOnClickListener(new ProductDeleteListener(this, position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_live, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds each child view once per inflated row, so binding a row needs no findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView selectIcon;
        public ImageView selectBackground;
        public ImageView image;
        public ImageView deleteButton;
        public TextView title;
        public TextView price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            image = (ImageView) itemView.findViewById(R.id.img);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            selectBackground = (ImageView) itemView.findViewById(R.id.img_select_background);
            // This view id comes from the com.facebook R class, not from the app's R.
            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

    public void removeItem(int position) {
        AppLog.debug("removeItem", position + "");
        // A position outside the list throws IndexOutOfBoundsException.
        items.remove(position);
        // Redraws every row instead of only the removed one, which also refreshes the positions
        // stored in the delete listeners.
        notifyDataSetChanged();
        // Logs the size of AppConfig.infoEditBiddings, which is a separate list from items.
        AppLog.debug("Delete_infoEditBiddings", AppConfig.infoEditBiddings.size() + "");
    }
}
