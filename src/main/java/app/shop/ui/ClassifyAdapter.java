/*
 * Shows a list of strings as rounded labels in a RecyclerView and highlights the label whose index
 * equals selected. onCreateViewHolder inflates each row, ClassifyViewHolder holds its text view,
 * and onBindViewHolder sets the text and then the colors and background according to selected. The
 * context is held in a static field, so every instance shares the one set by the latest
 * constructor call.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyViewHolder> {
    /**
     * Each constructor call sets this to the application context. Bind reads colors through it.
     */
    public static Context context;
    public List<String> items;
    /**
     * Index of the highlighted row. A value outside 0..size-1 leaves every row plain, and changing
     * it does not redraw rows that are already bound.
     */
    public int selected = 0;

    public ClassifyAdapter(Context context, List<String> items, int selected) {
        ClassifyAdapter.context = context.getApplicationContext();
        this.items = items;
        this.selected = selected;
    }


    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ClassifyViewHolder(View itemView) {
            super(itemView);
            // The id comes from com.facebook.R rather than the app's R, so item_classify must use
            // that id.
            text = itemView.findViewById(com.facebook.R.id.text);
        }
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // Both branches set the color and the background, so a recycled view never keeps the
        // highlight of its previous row. For example, with selected 2, only row 2 gets white text
        // on orange.
        if (position == selected) {
            holder.text.setTextColor(context.getResources().getColor(R.color.white_text));
            holder.text.setBackgroundResource(R.drawable.round_orange);
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.black_text));
            holder.text.setBackgroundResource(R.drawable.round_lightgray);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_classify, viewGroup, false);
        ClassifyViewHolder vh = new ClassifyViewHolder(view);
        return vh;
    }

}
