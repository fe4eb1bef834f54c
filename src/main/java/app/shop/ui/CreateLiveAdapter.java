/*
 * Shows the products picked for a new live broadcast as a RecyclerView list; each row has a title,
 * price, image and delete button. The adapter keeps a reference to the list it was given, not a
 * copy, so removeItem changes the caller's list directly. Each bind gives the delete button a
 * fresh ItemRemoveListener, which calls removeItem with the row's current position.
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

import app.global.AppLog;
import app.global.PriceFormatter;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class CreateLiveAdapter extends RecyclerView.Adapter<CreateLiveAdapter.CreateLiveViewHolder> {

    public List<LiveSetupProductItem> items;
    public Activity activity;

    public CreateLiveAdapter(List<LiveSetupProductItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public CreateLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live, parent, false);
        return new CreateLiveViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(CreateLiveViewHolder holder, int position) {

        String title = items.get(position).title;
        String specialPrice = items.get(position).specialPrice;
        String originalPrice = PriceFormatter.format(items.get(position).price);
        String price = PriceFormatter.format(specialPrice);
        holder.title.setText(title);

        //specialPrice 有值的話 就顯示特價
        if (specialPrice.equals("0")) {
            // A special price of "0" means there is no sale, so the regular price is shown; e.g.
            // price "120" with specialPrice "0" shows PriceFormatter.format("120").
            holder.price.setText(originalPrice);
        } else {
            // Any other special price, e.g. "99", replaces the regular price in the row.
            holder.price.setText(price);
        }
        String imageUrl = items.get(position).imageUrl;
        // Glide decodes the URL as a bitmap, scales and crops it to fill the ImageView, and loads
        // it into the row's image off the main thread.
        BitmapTypeRequest request = Glide.with(activity).load(imageUrl).asBitmap();
        request.centerCrop();
        request.into(holder.image);
        // Holders are recycled, so the listener is replaced on each bind. It keeps the holder, not
        // the position, so the index is looked up when the tap happens.
        holder.deleteButton.setOnClickListener(new ItemRemoveListener(this, holder));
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
     * The position must be in 0..size-1, or List.remove throws.
     */
    public void removeItem(int position) {
        AppLog.debug("removeItem", position + "");
        items.remove(position);
        // Rebinds every row, so each remaining row shows the data for its new position after the
        // shift.
        notifyDataSetChanged();
        AppLog.debug("Delete_ITEM_SELECT", ActivityCreateLive.productItems.size() + "");
    }

    public static class CreateLiveViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, selectIcon, selectBackground, deleteButton;
        public TextView price;
        public TextView title;
        public LinearLayout itemLayout;

        public CreateLiveViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete);
            image = (ImageView) itemView.findViewById(R.id.img);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            selectBackground = (ImageView) itemView.findViewById(R.id.img_select_background);
            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
