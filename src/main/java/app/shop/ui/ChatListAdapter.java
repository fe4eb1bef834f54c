/*
 * Shows a scrolling list of chat partners, one row per DonorInfo, each with a round avatar, a name
 * and an unread marker. onCreateViewHolder inflates item_chat_list, and ChatViewHolder looks up
 * the row's views once. onBindViewHolder fills them from the item at the row's position and
 * attaches a ChatListClickListener carrying this adapter, the partner's username and the display
 * name. Each row gets its own view type, and bound holders are marked non-recyclable.
 */
package app.shop.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    /**
     * Glide is given this Activity, which ties avatar loads to its lifecycle.
     */
    public Activity context;
    /**
     * Read by position in every bind, and getItemCount returns its size, so any change to it must
     * be followed by a RecyclerView notify call.
     */
    public List<DonorInfo> items;
    public URL url = null;

    /**
     * Holds the row's four views so each is looked up once per inflated row; the static getters
     * only return the fields.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView readedImage;
        public TextView name;
        public CircleImageView image;
        public RelativeLayout container;

        public ChatViewHolder(View v) {
            super(v);

            readedImage = (CircleImageView) v.findViewById(R.id.readed);
            name = (TextView) v.findViewById(R.id.name);
            image = (CircleImageView) v.findViewById(com.facebook.R.id.image);
            container = (RelativeLayout) v.findViewById(R.id.linearlayout);
        }

        public static CircleImageView getReadedImage(ChatViewHolder holder) {
            return holder.readedImage;
        }

        public static TextView getName(ChatViewHolder holder) {
            return holder.name;
        }

        public static CircleImageView getImage(ChatViewHolder holder) {
            return holder.image;
        }

        public static RelativeLayout getContainer(ChatViewHolder holder) {
            return holder.container;
        }
    }

    public ChatListAdapter(List<DonorInfo> items, Activity context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        // Every item needs a non-null donorName and extraD, because both are dereferenced below.
        boolean flagged = items.get(position).flagged;
        String name = items.get(position).donorName;
        final String chatID = items.get(position).username;
        String imagePath = items.get(position).imageUrl;

        // The unread marker is shown only for an unflagged item whose extraD is exactly "0". For
        // example, flagged false with extraD "0" shows it, while extraD "1" leaves it as inflated.
        if (flagged == false && items.get(position).extraD.equals("0") == true) {
            holder.getReadedImage(holder).setVisibility(View.VISIBLE);
        }
        // An empty display name falls back to the username: donorName "" with username "buyer42"
        // shows "buyer42".
        if (name.isEmpty())
            holder.getName(holder).setText(chatID);
        else
            holder.getName(holder).setText(name);

        // Load the avatar icon
        com.bumptech.glide.BitmapTypeRequest request = com.bumptech.glide.Glide.with(context)
                .load(imagePath)
                .asBitmap();
        // centerCrop fills the round view and crops what overflows instead of leaving empty bands.
        request.centerCrop();
        request.into(holder.getImage(holder));
        holder.setIsRecyclable(false);

        holder.getContainer(holder).setOnClickListener(new ChatListClickListener(this, chatID, name));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false);
        ChatViewHolder vh = new ChatViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so RecyclerView never gives
        // a holder of one position's type to another position.
        return position;
    }
}
