/*
 * Shows product images in a square, swipeable pager with a page indicator, and closes when the
 * root layout is tapped. newInstance stores the host activity, the URL list and the start page on
 * the instance. onCreateView inflates the layout, then bindViews sizes the root and the pager to
 * MainActivity.screenWidth on both sides. setupPager then attaches an adapter built from
 * ActivityProduct.itemImages, binds the indicator and jumps to the start page. bindViews must run
 * first because setupPager uses the views it assigns.
 */
package app.global;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.shop.ui.ImagePagerAdapter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ProductImageDialog extends DialogFragment implements View.OnClickListener {
    public Activity mContext;
    public ViewPager viewPager;
    public FlycoPageIndicaor indicator;
    public ImagePagerAdapter adapter;
    public int startIndex;
    public ArrayList<String> imageUrls;
    public RelativeLayout rootLayout;

    public static ProductImageDialog newInstance(Activity context, ArrayList<String>imageUrls,int startIndex) {
        Bundle args = new Bundle();
        ProductImageDialog dialog = new ProductImageDialog();
        dialog.setArguments(args);
        // These values are set as plain fields, not put into the arguments bundle, so they exist
        // only on this instance.
        dialog.mContext=context;
        dialog.imageUrls=imageUrls;
        dialog.startIndex=startIndex;
        return dialog;
    }



    public void setupPager() {

        adapter = new ImagePagerAdapter(mContext, ActivityProduct.itemImages, true);
        viewPager.setAdapter(adapter);
        bindIndicator(R.id.indicator_circle_anim);
        // The pager gets its adapter before setCurrentItem, since without one there are no pages
        // to move to.
        viewPager.setCurrentItem(startIndex);

    }


    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialogfragment, container, false);
        bindViews(view);
        setupPager();
        return view;
    }

    public final void bindViews(View v) {
        viewPager = (ViewPager)v. findViewById(R.id.viewPager);
        indicator = (FlycoPageIndicaor)v. findViewById(R.id.indicator_circle_anim);
        rootLayout=(RelativeLayout) v.findViewById(R.id.zoom_root_relativelayout);
        rootLayout.setOnClickListener(this);
        rootLayout.getLayoutParams().height=MainActivity.screenWidth;
        rootLayout.getLayoutParams().width=MainActivity.screenWidth;
        rootLayout.requestLayout();
        viewPager.getLayoutParams().height=MainActivity.screenWidth;
        viewPager.getLayoutParams().width=MainActivity.screenWidth;
        viewPager.requestLayout();



    }


    public final void bindIndicator(int layout){
        // The indicator is given the size of ActivityProduct.itemImages, the same list the adapter
        // shows, so the dot count matches the page count.
        indicator.setViewPager(viewPager,ActivityProduct.itemImages.size());

    }

}
