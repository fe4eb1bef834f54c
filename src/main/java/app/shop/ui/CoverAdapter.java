/*
 * Lists cover images in a RecyclerView, loading each from the URI string in a CategoryPair's value
 * and marking the one whose key equals the static selectedCover. Rows are inflated from the cover
 * item layout, and each gets a SelectItemClickListener bound to its position. selectedCover must
 * be set before any row binds, since it is dereferenced there and a null value would throw.
 */
package app.shop.ui;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverHolder>
{
    public List<CategoryPair> covers;
    public Activity activity;

    /**
     * Static, so it is shared by every instance; it is compared against each CategoryPair's
     * categoryKey to pick the row that shows its selection box.
     */
    public static String selectedCover;
    public static String pendingCover;


    public CoverAdapter(List<CategoryPair> categoryList, Activity activity)
    {
        this.covers = categoryList;
        this.activity = activity;
    }
    @Override
    public void onBindViewHolder(CoverHolder holder, int position)
    {
        Uri uri = Uri.parse(covers.get(position).categoryValue);
        holder.coverImage.setImageURI(uri);
        // Every bind sets the box to VISIBLE or GONE, so a recycled row never keeps a stale mark
        // from the item it showed before.
        holder.selectBox.setVisibility(selectedCover.toString().equals(covers.get(position).categoryKey) ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures the current position, so a recycled holder acts for
        // the row it now shows.
        holder.coverLayout.setOnClickListener(new SelectItemClickListener(this, position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_cover, parent, false);
        return new CoverHolder(categoryView);
    }

    @Override
    public int getItemCount()
    {
        return covers.size();
    }

    /**
     * Looks up the three row views by ID once per inflated row, so binding reuses them without
     * further lookups.
     */
    public static class CoverHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout selectBox;
        public RelativeLayout coverLayout;
        public SimpleDraweeView coverImage;

        public CoverHolder(View itemView) {
            super(itemView);
            selectBox = (LinearLayout) itemView.findViewById(R.id.select);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.cover_linearlayout);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.cover);
        }
    }
}
