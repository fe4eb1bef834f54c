/*
 * Lists product questions, each with its author, avatar, date and body, and nests the question's
 * replies in an inner RecyclerView driven by a ReplyAdapter. onBindViewHolder fills the text and
 * avatar, then either builds a fresh reply list or clears it. Touch handling on the reply list is
 * attached once, when the holder is created.
 */
package app.shop.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import java.net.URL;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    public List<QuestionItem> items;
    public URL url = null;
    /**
     * The context this adapter was constructed with, also used in bindReplies.
     */
    public Context context;


    public QuestionAdapter(List<QuestionItem> items, Context context) {
        // Fresco must be initialized before any SimpleDraweeView is inflated, so this runs before
        // the adapter can create holders.
        Fresco.initialize(context);
        this.items = items;
        this.context = context;
    }

    public static class QuestionViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        public TextView usernameView;
        public TextView bodyView;
        public TextView dateView;
        public SimpleDraweeView photoView;
        public RecyclerView repliesView;

        public QuestionViewHolder(View view) {
            super(view);
            bodyView = (TextView) view.findViewById(R.id.comment_body);
            usernameView = (TextView) view.findViewById(R.id.user_username);
            photoView = (SimpleDraweeView) view.findViewById(R.id.profile_photo);
            dateView = (TextView) view.findViewById(R.id.comment_date);
            repliesView = (RecyclerView) view.findViewById(R.id.comment_reply);
        }
    }

    /**
     * A new layout manager and ReplyAdapter are made on each bind, replacing what a recycled
     * holder showed. The inner list has a fixed size and does not scroll on its own, so the outer
     * list does the scrolling.
     */
    public void bindReplies(QuestionViewHolder holder, int position) {
        holder.repliesView.setHasFixedSize(true);
        holder.repliesView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.repliesView.setLayoutManager(layoutManager);
        // replies is a raw list passed as List<ReplyItem>; an element of another type fails only
        // when ReplyAdapter binds it.
        ReplyAdapter adapter = new ReplyAdapter(items.get(position).replies, context);
        holder.repliesView.setAdapter(adapter);
    }


    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.usernameView.setText(items.get(position).username);
        holder.bodyView.setText(items.get(position).body);

        Uri uri = Uri.parse(items.get(position).photoUrl);
        holder.photoView.invalidate();
        holder.photoView.setImageURI(uri);
        holder.dateView.setText(items.get(position).date);

        AppLog.log("comment_reply", items.get(position).replies.size() + "");
        if (items.get(position).replies.size() > 0) {
            bindReplies(holder, position);
        } else {
            // With no replies the adapter is removed, so a recycled holder does not keep showing
            // another question's replies.
            holder.repliesView.setAdapter(null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_question, parent, false);
        QuestionViewHolder vh = new QuestionViewHolder(view);
        // Added here rather than in onBindViewHolder so each holder carries one listener however
        // often it is rebound.
        vh.repliesView.addOnItemTouchListener(new RecyclerItemClickListener(context, new ItemClickLogger(this)));
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
