/*
 * Shows chat entries in a RecyclerView as either a text message or an image, each placed on one of
 * two sides. Because getItemViewType returns the position, onCreateViewHolder receives the
 * position as its view type and uses it to read the item's extraD and choose a layout.
 * onBindViewHolder then uses extraB as the content and flagged to choose the side. Image rows get
 * a pre-draw listener and a click listener built with this adapter and the row position, and the
 * static imageWidth is shared by every instance.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<BitmapItem> items;
    /**
     * Static, so one value is shared by all instances; setImageWidth stores it and returns the
     * value it was given.
     */
    public static int imageWidth;
    public Activity activity;

    public ChatRoomAdapter(List<BitmapItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public static int setImageWidth(int imageWidth) {
        ChatRoomAdapter.imageWidth = imageWidth;
        return imageWidth;
    }

    public static List getItems(ChatRoomAdapter chatAdapter) {
        return chatAdapter.items;
    }

    public static Activity getActivity(ChatRoomAdapter chatAdapter) {
        return chatAdapter.activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View v;
        RecyclerView.ViewHolder viewHolder;
        if (items.get(position).extraD.equals("message")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            viewHolder = new MessageHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image, parent, false);
            viewHolder = new ImageHolder(v);
        }

        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // extraB is the message text for text rows and is handed to ImagePreDrawListener for image
        // rows.
        final String text = items.get(position).extraB;
        // flagged true shows userMessage and hides message, and false does the opposite, so the
        // bubble not chosen is hidden again when a holder is rebound.
        final boolean flag = items.get(position).flagged;
        if (holder instanceof MessageHolder) {
            if (flag) {
                ((MessageHolder) holder).message.setVisibility(View.GONE);
                ((MessageHolder) holder).userMessage.setVisibility(View.VISIBLE);
                ((MessageHolder) holder).userMessage.setText(text);
            } else {
                ((MessageHolder) holder).userMessage.setVisibility(View.GONE);
                ((MessageHolder) holder).message.setVisibility(View.VISIBLE);
                ((MessageHolder) holder).message.setText(text);
            }
        } else if (holder instanceof ImageHolder) {
            // flagged false aligns the image to the start and true aligns it to the end. Both
            // listeners are created again on each bind, with the position being bound.
            if (!flag) {
                ((ImageHolder) holder).imageLayout.setGravity(Gravity.START);
            } else {
                ((ImageHolder) holder).imageLayout.setGravity(Gravity.END);
            }

            ((ImageHolder) holder).chatImage.getViewTreeObserver()
                    .addOnPreDrawListener(
                            new ImagePreDrawListener(this, holder, text, position));
            ((ImageHolder) holder).chatImage.setOnClickListener(new ChatImageClickListener(this, position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. A holder is therefore only reused for the same
        // position, though the item there can change, so bind makes the shown view visible again.
        return position;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView chatImage;
        public LinearLayout imageLayout;

        public ImageHolder(View itemView) {
            super(itemView);
            chatImage = (ImageView) itemView.findViewById(R.id.item_chat_self_image);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.item_chat_image_linearLayout);
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {

        public TextView message;
        public TextView userMessage;

        public MessageHolder(View itemView) {
            super(itemView);
            // The message id comes from the com.facebook R class, while user_message comes from
            // the app's own R.
            message = (TextView) itemView.findViewById(com.facebook.R.id.message);
            userMessage = (TextView) itemView.findViewById(R.id.user_message);
        }
    }

}
