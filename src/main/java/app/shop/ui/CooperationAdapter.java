/*
 * RecyclerView adapter that binds ProductEvaluation items into item_product_cooperation rows. Each
 * row has three text views, a rating bar and a Fresco image view, whose views the holder looks up
 * once.
 */
package app.shop.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ishowlife.cn.R;

import java.util.List;

/**
 * Shows ProductEvaluation items under other labels: currency in the ranking body, price in the date,
 * description as the username, fee as the rating, and area as the photo URI.
 */
public class CooperationAdapter extends RecyclerView.Adapter<CooperationAdapter.CooperationHolder> {

    /**
     * Static, so every instance shares it and the most recently built adapter sets it.
     */
    public static Context context;
    public List<ProductEvaluation> items;

    public CooperationAdapter(List<ProductEvaluation> items, Context context) {

        // Runs on every construction, before any bind hands a URI to a SimpleDraweeView.
        Fresco.initialize(context);
        this.items = items;
        // Keeps the application context rather than the one passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public CooperationHolder onCreateViewHolder(ViewGroup parent, int position) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_cooperation, parent, false);

        CooperationHolder viewHolder = new CooperationHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CooperationHolder holder, int position) {

        holder.rankingBody.setText(items.get(position).currency);
        holder.rankingDate.setText(items.get(position).price);
        holder.username.setText(items.get(position).description);
        // The fee string is parsed per bind, so "4.5" gives a rating of 4.5. A null or non-numeric
        // fee throws and fails the bind.
        Float rating = Float.valueOf(items.get(position).fee);
        holder.ratingBar.setRating(rating);
        String photo = items.get(position).area;
        // The area string is parsed as is, so an unparseable or empty value simply gives no image.
        Uri uri = Uri.parse(photo);
        holder.photo.invalidate();
        holder.photo.setImageURI(uri);

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Counts the list the adapter was given, not a copy, so outside changes show once the
        // adapter is notified.
        return items.size();
    }

    public static class CooperationHolder extends RecyclerView.ViewHolder {

        public TextView rankingBody;
        public TextView rankingDate;
        public TextView username;
        public SimpleDraweeView photo;
        public SimpleRatingBar ratingBar;


        /**
         * Views are found once per inflated row, so binds reuse them instead of searching the
         * layout again.
         */
        public CooperationHolder(View itemView) {
            super(itemView);
            rankingBody = (TextView) itemView.findViewById(R.id.ranking_body);
            rankingDate = (TextView) itemView.findViewById(R.id.ranking_date);
            username = (TextView) itemView.findViewById(R.id.user_username);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.profile_photo);
            ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.ranking_vote_up);

        }
    }
}
