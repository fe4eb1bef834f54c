package app.shop.ui;

import android.content.Intent;
import android.net.Uri;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.api.task.StoreNameLoader;
import app.data.HomeFragment;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

/**
 * Handles a tap on the banner at this position. The action depends on the featured entry's adType.
 */
public class SliderClickListener implements BaseSliderView.OnSliderClickListener {
    public final LiveAndVideoAdapter adapter;
    public final int position;

    public SliderClickListener(LiveAndVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        try {
            String ad_ism = HomeFragment.featuredProducts.get(position).adId;
            String ad_isl_php = HomeFragment.featuredProducts.get(position).targetType;
            // The target id is the "value" of the first params entry. It is used as a product id
            // for "pds_item" and as a store id for "store".
            String ad_item_id = HomeFragment.featuredProducts.get(position).params.getJSONObject(0).getString("value");

            // This is read before the switch for every targetType. An exception from any lookup here
            // ends the handler with no navigation.
            String ad_isl_php_url = HomeFragment.featuredProducts.get(position).linkUrl;

            AppLog.log("ad_isl", ad_ism);
            AppLog.log("ad_isl_php", ad_isl_php);

            // A targetType other than the three cases does nothing. A null targetType throws, and the
            // catch handles it.
            switch (ad_isl_php) {
                case "pds_item":
                    Intent intent2 = new Intent(adapter.activity, ActivityProduct.class);
                    intent2.putExtra("item_id", ad_item_id);
                    adapter.activity.startActivity(intent2);
                    break;

                case "store":

                    adapter.selectedValue = ad_item_id;

                    StoreNameLoader getStoreName = new StoreNameLoader(adapter.activity, adapter.selectedValue);
                    getStoreName.execute();
                    break;

                case "home":
                    Uri uri = Uri.parse(ad_isl_php_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    adapter.activity.startActivity(intent);
                    break;
            }


        } catch (Exception e) {
            // Any failure (bad index, JSON error, null value) is only logged.
            AppLog.log("AdapterMainLive error:", e.getMessage());
        }

    }
}
