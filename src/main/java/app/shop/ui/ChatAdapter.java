/*
 * Displays live-stream chat rows in a RecyclerView. addMessage wraps its arguments in a
 * LiveChatMessage, appends it to items and signals an insert. onBindViewHolder then styles each
 * row by checking, in order, whether the nickname equals the stream_owner string, whether it
 * equals the get_product string, and whether the type is "donate", and otherwise draws a plain
 * row. Every position is reported as its own view type, and the latest position is kept in the
 * static lastPosition and, when logging is on, passed to AppLog.logPosition.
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

/**
 * Chat rows for a live stream. LiveChatMessage fields are reused: title is the nickname, imageUrl the
 * message content, and date the donated amount.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LiveChatMessage> items;
    /**
     * Static, so one flag switches position logging for every ChatAdapter instance at once.
     */
    public static boolean logEnabled;
    /**
     * Static and overwritten on each getItemViewType call, so it holds the last position
     * RecyclerView asked about across all instances.
     */
    public static int lastPosition;
    /**
     * Used only as an argument to AppLog.logPosition, together with listView.
     */
    public TextView statusView;
    public RecyclerView listView;
    public Activity activity;



    public ChatAdapter(Activity activity, ArrayList<LiveChatMessage> items, TextView status, RecyclerView listView){
        this.activity = activity;
        this.items = items;
        this.statusView = status;
        this.listView = listView;
    }

    public void addMessage(String nickname, String content, String type, String amount,
                           String messageColor, String extras, String uid, String detail, int viewType) {
        LiveChatMessage item = new LiveChatMessage(nickname, content, type, amount, messageColor, extras, uid, detail);
        this.items.add(item);
        notifyItemInserted(viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder chatHolder2, int position) {

        // Nickname and type are compared with equals below, so both must be non-null for any row
        // that reaches those checks; content and amount only feed setText and string
        // concatenation.
        String nickname = items.get(position).title;
        String content = items.get(position).imageUrl;
        String amount = items.get(position).date;
        String type = items.get(position).type;

        // Resolved on each bind, so the comparisons follow the strings of the current locale.
        String streamOwner = activity.getResources().getString(R.string.stream_owner);
        String getProduct = activity.getResources().getString(R.string.get_product);

        // The nickname checks come before the type check, so a "donate" message whose nickname
        // equals the stream_owner string is still styled as an owner row.
        if (nickname.equals(streamOwner)) {

            // onCreateViewHolder always builds a ChatViewHolder, so this cast, repeated at the
            // start of each branch, holds for every row.
            ChatViewHolder cHolder = (ChatViewHolder) chatHolder2;
            // Each branch sets visibility, layout params, gravity, background and colours afresh,
            // because a holder keeps whatever its previous bind left on its views.
            cHolder.nicknameView.setVisibility(View.VISIBLE);
            cHolder.amountView.setVisibility(View.GONE);
            cHolder.nicknameView.setText(nickname + " : ");
            cHolder.contentView.setText(content);
            cHolder.contentView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            cHolder.contentView.setGravity(Gravity.LEFT);
            cHolder.background.setBackgroundResource(R.drawable.live_rounded_translucent_orange);
            cHolder.nicknameView.setTextColor(Color.parseColor("#FFFFFF"));
            cHolder.contentView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        else if (nickname.equals(getProduct)){
            // This row hides both nickname and amount and shows the get_product text itself
            // instead of the message content; MATCH_PARENT width with centre gravity centres it
            // across the row.
            ChatViewHolder cHolder = (ChatViewHolder) chatHolder2;
            cHolder.amountView.setVisibility(View.GONE);
            cHolder.nicknameView.setVisibility(View.GONE);
            cHolder.contentView.setText(getProduct);
            cHolder.contentView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            cHolder.contentView.setGravity(Gravity.CENTER);
            cHolder.background.setBackgroundResource(R.drawable.live_rounded_translucent_black);
            cHolder.contentView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        else if (type.equals("donate")) {

            // Donate rows show the amount after a "$" on a pink background; an amount of "50", for
            // example, is displayed as "$50".
            ChatViewHolder cHolder = (ChatViewHolder) chatHolder2;
            cHolder.amountView.setVisibility(View.VISIBLE);
            cHolder.nicknameView.setVisibility(View.VISIBLE);
            cHolder.nicknameView.setText(nickname + " : ");
            cHolder.contentView.setText(content);
            cHolder.contentView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            cHolder.contentView.setGravity(Gravity.LEFT);
            cHolder.amountView.setText("$" + amount);
            cHolder.background.setBackgroundResource(R.drawable.live_rounded_pink);
            cHolder.nicknameView.setTextColor(Color.parseColor("#FFFFFF"));
            cHolder.contentView.setTextColor(Color.parseColor("#FFFFFF"));
            cHolder.amountView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        else {
            // Ordinary rows keep the amount hidden and use a translucent background, with a
            // distinctly coloured nickname and black content text.
            ChatViewHolder cHolder = (ChatViewHolder) chatHolder2;
            cHolder.amountView.setVisibility(View.GONE);
            cHolder.nicknameView.setVisibility(View.VISIBLE);
            cHolder.nicknameView.setText(nickname + " : ");
            cHolder.contentView.setText(content);
            cHolder.contentView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            cHolder.contentView.setGravity(Gravity.LEFT);
            cHolder.background.setBackgroundResource(R.drawable.live_rounded_translucent);
            cHolder.nicknameView.setTextColor(Color.parseColor("#FF821E"));
            cHolder.contentView.setTextColor(Color.parseColor("#000000"));
        }


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The same layout is inflated whatever viewType is, so the per-position view types only
        // stop holders from being shared between positions.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_live_chats, viewGroup, false);
        ChatViewHolder vhPhoto = new ChatViewHolder(v);
        return vhPhoto;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    // Each position is its own view type; the position is also remembered for later use
    @Override
    public int getItemViewType(int position) {
        lastPosition = position;
        // AppLog.logPosition receives the position, the current item count, and the status and
        // list views given to the constructor.
        if (logEnabled)
            AppLog.logPosition(position, items.size(), statusView, listView);
        return position;
    }

    /**
     * Holds the four views of item_live_chats, looked up once when the holder is created rather
     * than on every bind.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView nicknameView;
        public TextView contentView;
        public TextView amountView;
        public LinearLayout background;

        public ChatViewHolder(View v) {
            super(v);
            this.nicknameView = (TextView) v.findViewById(R.id.vidchat_nickname);
            this.contentView = (TextView) v.findViewById(R.id.vidchat_content);
            this.amountView = (TextView) v.findViewById(R.id.amount);
            this.background = (LinearLayout) v.findViewById(R.id.background);

        }
    }


}
