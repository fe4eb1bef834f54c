/*
 * Supplies one view per AlbumPhoto, each an image loaded from the photo's local file plus a check
 * box whose checked state mirrors selectedPosition. Taps on the image toggle the box through
 * AlbumItemClickListener. Box changes go to AlbumCheckListener, which reads and writes this
 * adapter's state through the static accessors below.
 */
package app.chat.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public Activity activity;
    public ImageLoader imageLoader;
    public ArrayList<AlbumPhoto> photos;

    /**
     * -1 means no selection; otherwise it is the adapter index of the checked photo, which is also
     * that check box's view id.
     */
    public int selectedPosition = -1;

    public AlbumAdapter(Activity activity, ImageLoader imageLoader, ArrayList<AlbumPhoto> photos) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.activity = activity;
        this.imageLoader = imageLoader;
        this.photos = photos;
    }

    public static int getSelectedPosition(AlbumAdapter adapter) {
        return adapter.selectedPosition;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setSelectedPosition(AlbumAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static Activity getActivity(AlbumAdapter adapter) {
        return adapter.activity;
    }

    public static ArrayList getPhotos(AlbumAdapter adapter) {
        return adapter.photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public AlbumPhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder","InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A fresh row is inflated on every call and convertView is not reused, so each row
            // gets its own holder and listeners.
            convertView = inflater.inflate(R.layout.album_item, null);

            ViewHolder holder = new ViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.album_photo_image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.album_photo_check);
            holder.checkBox.bringToFront();
            // The position becomes the box's view id. AlbumCheckListener uses it to find the
            // previously checked box with Activity.findViewById and to read the new position back
            // with getId.
            holder.checkBox.setId(position);
            convertView.setTag(holder);
            holder.photoImage.setTag(position);
            holder.photoImage.setOnClickListener(new AlbumItemClickListener(this, holder));
            // The state is set before the change listener is attached, so restoring it while
            // binding does not run AlbumCheckListener.
            holder.checkBox.setChecked(position == selectedPosition);
            holder.checkBox.setOnCheckedChangeListener(new AlbumCheckListener(this, position));

            String path = "file://" + photos.get(position).path;
            imageLoader.displayImage(path, holder.photoImage);
        } catch (Exception e) {
            // Any failure is only printed, and whatever view was built so far is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView photoImage;
        public CheckBox checkBox;
    }
}
