/*
 * Opens the destination of a tapped slider banner, using the hotProducts entry at this listener's
 * position in HomeFragment. Link type "1" is routed inside the app by its target type. Any other
 * link type hands linkUrl to the system as a view intent. Every failure is logged and swallowed.
 */
package app.shop.ui;

import android.content.Intent;
import android.net.Uri;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.api.task.StoreNameLoader;
import app.data.HomeFragment;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class BannerClickListener implements BaseSliderView.OnSliderClickListener {

    public final MainListAdapter adapter;
    public final int position;

    public BannerClickListener(MainListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

        try {
            // All three fields come from the same shared hotProducts entry, so position must index
            // that list; an out-of-range position throws and is handled by the catch below.
            final String linkType = HomeFragment.hotProducts.get(position).linkType;
            final String targetPage = HomeFragment.hotProducts.get(position).targetType;

            final String linkUrl = HomeFragment.hotProducts.get(position).linkUrl;

            AppLog.logError("ad_isl", linkType);

            if (linkType.equals("1")) {
                AppLog.logError("ad_isl_php", targetPage);
                // Only in-app links read params[0].value, so an external link needs no params.
                final String value = HomeFragment.hotProducts.get(position).params.getJSONObject(0).getString("value");

                switch (targetPage) {
                    case "home":
                        break;
                    // A store target saves the value as the adapter's category, then runs
                    // StoreNameLoader with it.
                    case "store":
                        adapter.category = value;
                        new StoreNameLoader(adapter.activity, adapter.category).execute();

                        break;
                    case "pds_item":
                        Intent intent = new Intent(adapter.activity, ActivityProduct.class);
                        intent.putExtra("item_id", value);
                        adapter.activity.startActivity(intent);
                        break;
                }

            }else {

                Uri uri = Uri.parse(linkUrl);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                adapter.activity.startActivity(intent);

                AppLog.logError("imageUrls", linkUrl);
            }
        }catch (Exception e){
            // A null linkType, missing params or a failed startActivity all end here, so a bad
            // banner only logs and does nothing.
            AppLog.logError("AdapterVid error:", e.getMessage());
        }

    }
}
