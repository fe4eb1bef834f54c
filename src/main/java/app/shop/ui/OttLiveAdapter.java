/*
 * Shows chat messages in a RecyclerView with one TextView per row, reading from a list shared by
 * reference with the creating activity. addMessage appends the new message to the end of the list
 * but reports the insertion at whatever position the caller passes. The list change and the
 * animation therefore agree only when that position is the new last index.
 */
package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TextMessage> messages;
    public ActivityOttLiveMessage activity;

    public OttLiveAdapter(ActivityOttLiveMessage activity, ArrayList<TextMessage> messages){

        this.messages = messages;
        this.activity = activity;

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OttMessageHolder)holder).text.setText(messages.get(position).text);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public OttMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_ott_live, parent, false);

        return new OttMessageHolder(v);
    }
    /**
     * Example: with 3 messages, the new one lands at index 3, so the caller should pass 3.
     */
    public void addMessage(String text,int position){
        messages.add(new TextMessage(text));
        notifyItemInserted(position);
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
    public static class OttMessageHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public OttMessageHolder(View itemView) {
            super(itemView);
            // The text view is looked up with an id from com.facebook.R, so item_ott_live must
            // contain a view with that id or text is null.
            text = (TextView)itemView.findViewById(com.facebook.R.id.text);
        }
    }
}
