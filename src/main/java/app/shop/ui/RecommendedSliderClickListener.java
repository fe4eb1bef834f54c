/*
 * Handles a tap on a recommended slide by reading the entry at its fixed position in
 * HomeFragment.recommendedProducts. Link type "1" routes inside the app. A store target saves the
 * content id as the adapter's selected category and runs StoreNameLoader with it, and a pds_item
 * target opens that product page. Any other link type opens linkUrl with an ACTION_VIEW intent.
 * Any exception, such as a bad position or missing params, is only logged.
 */
package app.shop.ui;

import android.content.Intent;
import android.net.Uri;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.api.task.StoreNameLoader;
import app.data.HomeFragment;
import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class RecommendedSliderClickListener implements BaseSliderView.OnSliderClickListener {
    public final StoreProductAdapter adapter;
    public final int position;

    public RecommendedSliderClickListener(StoreProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        try {
            // All four values are read before branching. The first params entry must therefore
            // hold a "value" key even for external links, or the click ends in the catch.
            String linkType = HomeFragment.recommendedProducts.get(position).linkType;
            String targetType = HomeFragment.recommendedProducts.get(position).targetType;
            String contentId = HomeFragment.recommendedProducts.get(position).params.getJSONObject(0).getString("value");
            String linkUrl = HomeFragment.recommendedProducts.get(position).linkUrl;

            if(linkType.equals("1")) {
                AppLog.log("ad_isl_php",targetType);
                // Targets other than store and pds_item do nothing beyond the log line above.
                switch (targetType) {
                    case "store":
                        // The category is set before the loader is built, so the loader reads the
                        // new content id back from the adapter.
                        StoreProductAdapter.setSelectedCategory(adapter, contentId);
                        new StoreNameLoader(adapter.getActivity(), StoreProductAdapter.getSelectedCategory(adapter)).execute();
                        break;
                    case "pds_item":
                        Intent productListIntent = new Intent(adapter.getActivity(), ActivityProduct.class);
                        productListIntent.putExtra("item_id", contentId);
                        adapter.getActivity().startActivity(productListIntent);
                        break;
                }
            }
            else {
                Uri uri = Uri.parse(linkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                adapter.getActivity().startActivity(intent);
            }
        } catch(Exception e) {
            AppLog.log("Product error:",e.getMessage());
        }
    }
}
