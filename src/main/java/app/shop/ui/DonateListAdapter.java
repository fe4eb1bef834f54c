/*
 * Shows a list of DonationRecord items as donor rows. Each row shows the record's storeLogo string
 * as the donor name and a fixed masked amount, and hands clicks on the row layout to a
 * ProductClickListener built from this adapter and the position. The round avatar is not loaded
 * during binding. It is loaded in onViewAttachedToWindow, from the record's storeUrl, or from a
 * bundled background drawable when that URL is empty.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import app.global.CircleImageTransform;
import app.live.ui.DonateVideoFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

/**
 * 捐贈者列表頁面清單
 */
public class DonateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DonationRecord> items;
    public DonateVideoFragment fragment;
    public Context context;

    public DonateListAdapter(List<DonationRecord> items , Context context , DonateVideoFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder creates only DonateHolder instances.
        final DonateHolder donateHolder = (DonateHolder) holder;

        donateHolder.nameText.setText(items.get(position).storeLogo);    // 捐贈者名稱
        // The amount is a constant masked string, so no value from the record is shown here.
        donateHolder.amountText.setText("$ *,***");
        donateHolder.layout.setOnClickListener(new ProductClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donate_list, parent, false);
        RecyclerView.ViewHolder holder = new DonateHolder(row);

        return holder;
    }

    public static class DonateHolder extends RecyclerView.ViewHolder {
        public TextView nameText; // 捐贈者名稱
        public TextView amountText; // 捐贈者捐贈金額：$*2,000
        public ImageView avatar; //頭像
        public LinearLayout layout;

        public DonateHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.donor_name);
            amountText = (TextView) itemView.findViewById(R.id.donate_amount);
            avatar = (ImageView) itemView.findViewById(R.id.donor_image);
            layout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
        }
    }

    /**
     * The image is requested when the row reaches the window and not in onBindViewHolder. The
     * record is looked up again through getAdapterPosition, so the holder's current position
     * decides which avatar loads.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        DrawableTypeRequest request = null;

        // storeUrl must be non-null, because toString() is called on it. An empty URL falls back
        // to the local background drawable, with the circle transform but no center crop.
        if(items.get(holder.getAdapterPosition()).storeUrl.toString().isEmpty()){
            request = Glide.with(context).load(Integer.valueOf(R.drawable.background));
            request.transform(new CircleImageTransform(context));
        }else{
            request = Glide.with(context).load(items.get(holder.getAdapterPosition()).storeUrl);
            request.centerCrop();
            request.transform(new CircleImageTransform(context));
        }
        // The member drawable is the error image for both branches, including a remote URL that
        // fails to load.
        request.error(R.drawable.member);
        request.into(((DonateHolder) holder).avatar);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
