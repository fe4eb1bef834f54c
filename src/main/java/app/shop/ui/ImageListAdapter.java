/*
 * Shows a list of images from BitmapHolder items. Each slot shows its bitmap, or a placeholder
 * drawable when the bitmap is null. The constructor keeps the hosting activity and, when that
 * activity implements ImageCallback, keeps it as mCallback too. Rows are inflated from
 * item_image_recyclerview.
 */
package app.shop.ui;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ishowlife.cn.R;

import java.util.List;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Tool.CustomImageView;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    /**
     * Public permission list holding only the camera permission.
     */
    public static String[] requiredPermissions = {Manifest.permission.CAMERA};
    public Activity activity;
    /**
     * Null when the activity does not implement ImageCallback.
     */
    public ImageCallback mCallback;
    public List<BitmapHolder> items;

    /**
     * Holds the image view and its container for one slot.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public CustomImageView image;
        public RelativeLayout imageContainer;

        public ImageViewHolder(View v) {
            super(v);

            image = (CustomImageView) v.findViewById(com.facebook.R.id.image);
            imageContainer = (RelativeLayout) v.findViewById(R.id.image_relativelayout);
        }
    }

    public ImageListAdapter(List<BitmapHolder> items, Activity context) {
        this.items = items;
        this.activity = context;

        try {
            // An activity that does not implement ImageCallback makes the cast throw; the
            // exception is swallowed, so mCallback stays null and construction still succeeds.
            mCallback = (ImageListAdapter.ImageCallback) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Items are read by the position passed to this bind call.
        AppLog.debug("Bitmap", "" + items.get(position).bitmap);
        // A null bitmap shows the empty-slot placeholder again.
        if (items.get(position).bitmap != null) {
            holder.image.setImageBitmap(items.get(position).bitmap);
        } else {
            // Setting the resource replaces any bitmap left from an earlier bind of this holder.
            holder.image.setImageResource(R.drawable.placeholder_image);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_recyclerview, parent, false);
        ImageViewHolder vh = new ImageViewHolder(v);

        return vh;
    }

    @Override
    public int getItemCount() {
        // One slot per list entry, null bitmaps included.
        return items.size();
    }

    /**
     * Marker type with no methods; implementing it is what makes the constructor store the
     * activity as mCallback.
     */
    public interface ImageCallback {
    }
}
