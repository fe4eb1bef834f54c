/*
 * Shows UserInfo entries as comment rows, using username as the author, subtitle as the body,
 * imageUrl as the photo and title as the date. An entry whose id is "is_empty" is drawn with the
 * empty-list layout instead. getItemViewType returns each position as its own type and stores it
 * in currentPosition, which onCreateViewHolder reads to pick the layout. The two therefore rely on
 * RecyclerView asking for the view type before it creates a holder.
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
import com.ishowlife.cn.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<UserInfo> items;
    public Context context;

    /**
     * Written by getItemViewType and read by onCreateViewHolder; it has no meaning outside that
     * pair of calls.
     */
    public int currentPosition;


    public CommentAdapter(List<UserInfo> items, Context context) {
        // Fresco has to be initialized before any SimpleDraweeView is given an image URI, so it
        // runs before binding can start.
        Fresco.initialize(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder class was fixed at creation by the "is_empty" check, so this branch follows
        // that choice rather than reading the id again.
        if(holder instanceof CommentViewHolder){

            ((CommentViewHolder) holder).usernameView.setText(items.get(position).username);
            ((CommentViewHolder) holder).bodyView.setText(items.get(position).subtitle);

            // Uri.parse throws on null, so every entry that is not the placeholder needs a
            // non-null imageUrl.
            Uri uri = Uri.parse(items.get(position).imageUrl);
            ((CommentViewHolder) holder).photoView.invalidate();
            ((CommentViewHolder) holder).photoView.setImageURI(uri);
            ((CommentViewHolder) holder).dateView.setText(items.get(position).title);

        } else if (holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).emptyText.setText(context.getResources().getString(R.string.no_item_command));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        // The placeholder entry "is_empty" gets the empty-list layout
        if (!items.get(currentPosition).id.equals("is_empty")) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_video_comments, viewGroup, false);
            holder = new CommentViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_no_item, viewGroup, false);
            holder = new EmptyViewHolder(v);
        }

        // Because the view type is the position, a holder made here is only reused for that same
        // position, which keeps the chosen layout matched to its entry.
        return holder;
    }
    @Override
    public int getItemCount(){
        return items.size();
    }

    // Remembers the position so onCreateViewHolder can pick the layout
    @Override
    public int getItemViewType(int position) {
        currentPosition = position;
        return position;
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView bodyView;
        public TextView usernameView;
        public TextView dateView;
        public SimpleDraweeView photoView;

        public CommentViewHolder(View v) {
            super(v);
            this.bodyView = (TextView) v.findViewById(R.id.comment_body);
            this.usernameView = (TextView) v.findViewById(R.id.user_username);
            this.photoView = (SimpleDraweeView) v.findViewById(R.id.profile_photo);
            this.dateView = (TextView) v.findViewById(R.id.comment_date);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;

        public EmptyViewHolder(View v) {
            super(v);
            this.emptyText = (TextView) v.findViewById(R.id.product_management_no_item);

        }
    }

}
