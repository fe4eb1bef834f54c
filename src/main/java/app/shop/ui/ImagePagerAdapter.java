/*
 * Pages a list of images through a ViewPager. Each page inflates an item layout, loads the
 * element's string form with Glide, adds the view to the container and returns that view as the
 * page key. isViewFromObject compares keys by identity, and destroyItem removes the same view. A
 * tap on an image goes to a zoom listener given this adapter and the page position.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList images;
    public LayoutInflater inflater;
    public boolean clickable;

    public ImagePagerAdapter(Activity activity, ArrayList images, boolean clickable){
        this.activity = activity;
        this.images = images;
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a reference comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched from the application context on each call and replaces the one
        // stored in the field.
        inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.viewpager_item, container,
                false);

        final ImageView imageView = viewLayout.findViewById(R.id.imageView);

        try {
            // Each element is turned into a string with toString. Any exception from the load is
            // swallowed, so the page is still added, only without an image.
            Glide.with(activity.getApplicationContext()).load(images.get(position).toString()).into(imageView);
        } catch(Exception ex) {}

        // The page view has to be added to the container here, because the pager does not add the
        // object that instantiateItem returns.
        container.addView(viewLayout);

        imageView.setOnClickListener(new ZoomClickListener(this, position));

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this cast holds.
        container.removeView((View) object);

    }

}
