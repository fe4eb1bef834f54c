/*
 * Handles a tap on a banner slide by reading HomeFragment.hotProducts at the stored position and
 * acting on its targetType. The first params object's "value" becomes the target id. A "store"
 * target starts a StoreNameLoader with it, "pds_item" opens ActivityProduct with it as item_id,
 * "home" only logs, and any other type opens linkUrl with ACTION_VIEW. Failures are caught and
 * logged, whether a bad index, a missing key or no app for the link.
 */
package app.shop.ui;

import android.content.Intent;
import android.net.Uri;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.json.JSONObject;

import app.api.task.StoreNameLoader;
import app.data.HomeFragment;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class AdClickListener implements BaseSliderView.OnSliderClickListener {
    public final MainLiveAdapter mainLiveAdapter;
    public final int position;

    public AdClickListener(MainLiveAdapter mainLiveAdapter, int position) {
        this.mainLiveAdapter = mainLiveAdapter;
        this.position = position;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            AppLog.log("ad_isl", HomeFragment.hotProducts.get(position).linkType);
            String ad_type = HomeFragment.hotProducts.get(position).targetType;
            AppLog.log("ad_isl_php", ad_type);

            String urlget = "";
            AppLog.log("as_isl_urlget", "size=" + HomeFragment.hotProducts.get(position).params.length());
            // With an empty params array urlget stays empty, and that empty id is what the store
            // and product branches receive.
            if (HomeFragment.hotProducts.get(position).params.length() > 0) {
                JSONObject hsi = HomeFragment.hotProducts.get(position).params.getJSONObject(0);
                urlget = hsi.getString("value");
            }
            AppLog.log("as_isl_urlget", urlget);

            String url = HomeFragment.hotProducts.get(position).linkUrl;
            AppLog.log("as_html", url);

            // A null targetType makes the switch throw, which the catch below logs.
            switch (ad_type) {
                case "store":
                    AppLog.log(this.mainLiveAdapter.TAG, "11223344");
                    new StoreNameLoader(this.mainLiveAdapter.activity, urlget).execute();
                    break;
                case "pds_item":
                    AppLog.log(this.mainLiveAdapter.TAG, "112233=" + urlget);
                    Intent intent = new Intent(this.mainLiveAdapter.activity, ActivityProduct.class);
                    intent.putExtra("item_id", urlget);
                    this.mainLiveAdapter.activity.startActivity(intent);
                    break;
                case "home":
                    AppLog.log(this.mainLiveAdapter.TAG, "home");
                    break;
                default:
                    Uri adUri = Uri.parse(url);
                    Intent adIntent = new Intent(Intent.ACTION_VIEW, adUri);
                    this.mainLiveAdapter.activity.startActivity(adIntent);
            }
        } catch (Exception e) {
            AppLog.log("AdapterVid error:", e.getMessage());
        }
    }
}
