/*
 * Feeds a live-stream chat list in a RecyclerView from a list of CartOption entries. addItem
 * appends an entry and announces the insert. onBindViewHolder picks one of four looks from the
 * entry's key and type: a stream-owner message, a product banner, a donation with its amount, or
 * an ordinary message. Each position is reported as its own view type. While the static tracking
 * flag is on, each such lookup is also passed to AppLog with the list size, status view and
 * RecyclerView.
 */
package app.shop.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.global.AppLog;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    public List<CartOption> items;
    public TextView statusView;
    public Activity activity;

    /**
     * Static, so the flag and the last queried position are shared by every instance of this
     * adapter rather than kept per list.
     */
    public static boolean trackingEnabled;
    public static int lastPosition;
    public RecyclerView recyclerView;

    public static class ChatViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder{
        public TextView nicknameView;
        public TextView contentView;
        public TextView amountView;
        public LinearLayout background;

        public ChatViewHolder(View view) {
            super(view);
            nicknameView = (TextView) view.findViewById(R.id.vidchat_nickname);
            contentView = (TextView) view.findViewById(R.id.vidchat_content);
            amountView = (TextView) view.findViewById(R.id.amount);
            background = (LinearLayout) view.findViewById(R.id.background);
        }
    }
    public float textSize = 16;

    public LiveChatAdapter(Activity activity, ArrayList<CartOption> items, TextView statusView, RecyclerView recyclerView) {
        this.activity = activity;
        this.items = items;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
    }

    /**
     * The entry is always appended to the end of items, while RecyclerView is told the caller's
     * position. The two agree only when position equals the size before the add, e.g. 5 for a list
     * of 5.
     */
    public void addItem(String key, String label, int position, String price, String type) {
        items.add(new CartOption(key, label, price, type));
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        // key is compared with localized resource strings, so the stream owner and the product
        // banner are recognized by their display text. key, and in the last branch type, must be
        // non-null.
        if (items.get(position).key.equals(activity.getResources().getString(R.string.stream_owner))) {
            // Every branch sets visibility, text, layout params and colors itself, because a
            // holder keeps whatever its previous bind set.
            holder.nicknameView.setVisibility(View.VISIBLE);
            holder.amountView.setVisibility(View.GONE);

            holder.nicknameView.setText(items.get(position).key + " : ");
            holder.contentView.setText(items.get(position).label);

            TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            );
            holder.contentView.setLayoutParams(params2);
            holder.contentView.setGravity(Gravity.LEFT);

            holder.background.setBackgroundResource(R.drawable.live_rounded_translucent_orange);
            holder.nicknameView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.contentView.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (items.get(position).key.equals(activity.getResources().getString(R.string.get_product))) {
            holder.amountView.setVisibility(View.GONE);
            holder.nicknameView.setVisibility(View.GONE);

            // The banner shows the resource text itself rather than the entry's label, centered
            // across the full width with nickname and amount hidden.
            holder.contentView.setText(activity.getResources().getString(R.string.get_product));

            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            );
            holder.contentView.setLayoutParams(params);
            holder.contentView.setGravity(Gravity.CENTER);

            holder.background.setBackgroundResource(R.drawable.live_rounded_translucent_black);
            holder.contentView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // Only the exact type "donate" shows the amount with a dollar sign in front, e.g.
            // value 100 shows $100. Any other type falls through to the plain style.
            if (items.get(position).type.equals("donate")) {
                holder.amountView.setVisibility(View.VISIBLE);
                holder.nicknameView.setVisibility(View.VISIBLE);

                holder.nicknameView.setText(items.get(position).key + " : ");
                holder.contentView.setText(items.get(position).label);

                TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                );
                holder.contentView.setLayoutParams(params2);
                holder.contentView.setGravity(Gravity.LEFT);

                holder.amountView.setText("$" + items.get(position).value);


                holder.background.setBackgroundResource(R.drawable.live_rounded_pink);
                holder.nicknameView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.contentView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.amountView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.amountView.setVisibility(View.GONE);
                holder.nicknameView.setVisibility(View.VISIBLE);

                holder.nicknameView.setText(items.get(position).key + " : ");
                holder.contentView.setText(items.get(position).label);

                TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                );
                holder.contentView.setLayoutParams(params2);
                holder.contentView.setGravity(Gravity.LEFT);

                holder.background.setBackgroundResource(R.drawable.live_rounded_translucent);
                // Plain messages use an orange nickname and black content text, unlike the white
                // text of the other styles.
                holder.nicknameView.setTextColor(Color.parseColor("#FF821E"));
                holder.contentView.setTextColor(Color.parseColor("#000000"));
            }

        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type. The per-position type only keeps holders from being
        // shared between positions, since each type has its own recycled pool.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chats, parent, false);
        ChatViewHolder vh = new ChatViewHolder(view);
        return vh;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // Every position is its own view type; while tracking is on, the position is also reported.
    @Override
    public int getItemViewType(int position) {
        final int viewType = position;
        // lastPosition ends as the position of the most recent call, which RecyclerView makes
        // during layout, so it is not necessarily the last visible row.
        lastPosition = position;
        if (trackingEnabled) {
            AppLog.trackPosition(viewType, items.size(), statusView, recyclerView);
        }
        return viewType;
    }
}
