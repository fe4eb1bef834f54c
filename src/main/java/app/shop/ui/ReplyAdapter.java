/*
 * Shows the replies to one product question as rows with author name, avatar and body.
 * QuestionAdapter creates a new instance for each question it binds that has replies.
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

import java.net.URL;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    public List<ReplyItem> items;
    public URL url = null;
    /**
     * The context this adapter was constructed with.
     */
    public Context context;

    public ReplyAdapter(List<ReplyItem> items, Context context) {
        // Initializes Fresco before any reply row with a SimpleDraweeView is inflated. It runs
        // once per adapter, so once per bound question with replies.
        Fresco.initialize(context);
        this.items = items;
        this.context = context;
    }

    public static class ReplyViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        public TextView usernameView;
        public TextView bodyView;
        public SimpleDraweeView photoView;

        public ReplyViewHolder(View view) {
            super(view);
            bodyView = (TextView) view.findViewById(R.id.comment_body);
            usernameView = (TextView) view.findViewById(R.id.user_username);
            photoView = (SimpleDraweeView) view.findViewById(R.id.profile_photo);
        }
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        holder.usernameView.setText(items.get(position).username);
        holder.bodyView.setText(items.get(position).body);
        Uri uri = Uri.parse(items.get(position).photoUrl);
        // The avatar view is invalidated and then given the URI parsed from photoUrl, which must
        // be non-null. The reply's date is not shown.
        holder.photoView.invalidate();
        holder.photoView.setImageURI(uri);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The reply layout uses the same view ids as the question layout, so the holder finds its
        // views the same way.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_reply, parent, false);
        ReplyViewHolder vh = new ReplyViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
