/*
 * Handles a tap on a home banner by reading the banner entry at a fixed position in
 * HomeFragment.newProducts. A linkType of "1" routes inside the app by targetType, opening a
 * product or loading a store by name. Any other linkType opens linkUrl with an ACTION_VIEW intent.
 * Any exception along the way is logged, and the tap then does nothing more.
 */
package app.shop.ui;

import android.content.Intent;
import android.net.Uri;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.api.task.StoreNameLoader;
import app.data.HomeFragment;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class HomeSliderClickListener implements BaseSliderView.OnSliderClickListener {

    public final HomeAdapter adapter;
    public final int position;

    public HomeSliderClickListener(HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {

        try {

            String linkType = HomeFragment.newProducts.get(position).linkType;
            String targetType = HomeFragment.newProducts.get(position).targetType;
            // This is read before the link type is checked, so an entry without a first params
            // object fails here even for an outside link.
            String activate = HomeFragment.newProducts.get(position).params.getJSONObject(0).getString("value");
            String url = HomeFragment.newProducts.get(position).linkUrl;

            if (linkType.equals("1")) {

                Intent intent;

                // "home" and unknown target types do nothing. "store" saves the value as the
                // adapter's username and then hands it to StoreNameLoader, which is started with
                // no arguments.
                switch (targetType) {
                    case "home":
                        break;
                    case "pds_item":

                        intent = new Intent(HomeAdapter.getActivity(adapter), ActivityProduct.class);
                        intent.putExtra("item_id", activate);
                        HomeAdapter.getActivity(adapter).startActivity(intent);

                        break;
                    case "store":

                        HomeAdapter.setUsername(adapter, activate);

                        StoreNameLoader displayGlobal = new StoreNameLoader(HomeAdapter.getActivity(adapter), HomeAdapter.getUsername(adapter));
                        displayGlobal.execute(new String[0]);

                        break;
                }
            } else {

                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                HomeAdapter.getActivity(adapter).startActivity(linkIntent);
            }
        } catch (Exception ex) {
            AppLog.log("LiveNotice error:", ex.getMessage());
        }
    }
}
