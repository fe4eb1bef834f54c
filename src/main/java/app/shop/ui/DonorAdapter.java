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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.global.CircleImageTransform;
import app.live.ui.LiveDonateFragment;

import java.util.List;

/**
 * Lists donors from DonationRecord entries. A click forwards the row's store fields to
 * fragment.showDonorDetail.
 */
public class DonorAdapter extends RecyclerView.Adapter<DonorAdapter.DonorViewHolder> {
    /**
     * Read by position in bind, attach and click. The listener reads the same list by reference.
     */
    public List<DonationRecord> donors;
    public Context context;
    public LiveDonateFragment fragment;

    public DonorAdapter(List<DonationRecord> donors, Context context, LiveDonateFragment fragment) {
        this.donors = donors;
        this.context = context;
        this.fragment = fragment;
    }

    public static class DonorViewHolder extends RecyclerView.ViewHolder {
        public TextView donorName;
        public TextView donateAmount;
        public ImageView donorImage;
        public LinearLayout itemLayout;

        public DonorViewHolder(View v) {
            super(v);
            donorName = v.findViewById(R.id.donor_name);
            donateAmount = v.findViewById(R.id.donate_amount);
            donorImage = v.findViewById(R.id.donor_image);
            itemLayout = v.findViewById(R.id.linearlayout);
        }
    }
    
    @Override
    public void onViewAttachedToWindow(DonorViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        DrawableTypeRequest request;

        // storeUrl must be non-null and the holder must have a valid adapter position here, since
        // both are used without checks.
        if (donors.get(holder.getAdapterPosition()).storeUrl.toString().isEmpty()) {
            request = Glide.with(context).load(Integer.valueOf(R.drawable.background));
            request.transform(new CircleImageTransform(context));
        } else {
            request = Glide.with(context).load(donors.get(holder.getAdapterPosition()).storeUrl);
            request.centerCrop();
            request.transform(new CircleImageTransform(context));
        }

        // The member drawable replaces either source if loading fails. into() starts the request.
        request.error(R.drawable.member);
        request.into(holder.donorImage);
    }

    @Override
    public void onBindViewHolder(DonorAdapter.DonorViewHolder holder, final int position) {
        // The name text comes from storeLogo. The amount text is storeAddress followed directly by
        // storeId, so "A" and "100" give "A100".
        holder.donorName.setText(donors.get(position).storeLogo);
        holder.donateAmount.setText(donors.get(position).storeAddress
                +""+donors.get(position).storeId);
        // Each bind makes a new listener that captures this position, which replaces the old
        // listener on a recycled holder.
        holder.itemLayout.setOnClickListener(new DonateItemClickListener(this, position));
    }

    @Override
    public int getItemCount() { return donors.size(); }

    @Override
    public DonorAdapter.DonorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_donate_list, viewGroup, false);
        DonorAdapter.DonorViewHolder vh = new DonorAdapter.DonorViewHolder(view);
        return vh;
    }
}
