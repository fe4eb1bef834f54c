/*
 * Lists the products chosen for a live session, each row showing a title, one price and an image,
 * plus a delete button. Binding shows the special price unless it is "0", loads the image through
 * Glide, and gives the delete button an EditLiveProductRemoveListener that holds the holder. That
 * listener calls removeItem with the row's position at click time, and removeItem shrinks the list
 * and redraws every row.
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
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class EditLiveProductAdapter extends RecyclerView.Adapter<EditLiveProductAdapter.LiveProductHolder> {
    /**
     * The list passed in is kept by reference, so removals made here show up in the caller's list.
     */
    public List<LiveSetupProductItem> items;
    public Activity activity;

    public EditLiveProductAdapter(List<LiveSetupProductItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class LiveProductHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectImage;
        public ImageView deleteButton;
        public ImageView selectBackground;

        public TextView title;
        public TextView price;

        public LinearLayout itemLayout;


        public LiveProductHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);

            image = (ImageView) itemView.findViewById(R.id.img);
            selectImage = (ImageView) itemView.findViewById(R.id.img_select);
            selectBackground = (ImageView) itemView.findViewById(R.id.img_select_background);

            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LiveProductHolder holder, int position) {
        final String title = items.get(position).title;
        final String specialPrice = items.get(position).specialPrice;
        final String price = items.get(position).price;
        final String image = items.get(position).imageUrl;

        String formattedPrice = PriceFormatter.format(price);
        String formattedSpecialPrice = PriceFormatter.format(specialPrice);

        holder.title.setText(title);
        // A special price of "0" means there is none, so the regular price is shown. Price "1200"
        // with special "0" shows the formatted 1200, while special "990" shows the formatted 990.
        if (specialPrice.equals("0")) {
            holder.price.setText(formattedPrice);
        } else {
            holder.price.setText(formattedSpecialPrice);
        }

        // Decoded as a bitmap and center-cropped to fill the row image; Glide.with(activity) ties
        // the load to that activity's lifecycle.
        BitmapTypeRequest imageRequest = Glide.with(activity).load(image).asBitmap();
        imageRequest.centerCrop();
        imageRequest.into(holder.image);

        holder.deleteButton.setOnClickListener(new EditLiveProductRemoveListener(this, holder));
    }

    @Override
    public LiveProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live, parent, false);
        return new LiveProductHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be a valid index into items. notifyDataSetChanged then rebinds all rows, so
     * every remaining delete button is rebuilt against the new order.
     */
    public void removeItem(int position) {
        AppLog.log("removeItem", position+"");
        items.remove(position);
        notifyDataSetChanged();
        AppLog.log("Delete_ITEM_SELECT", ActivityEditLive.productItems.size()+"");
    }
}
