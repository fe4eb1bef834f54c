/*
 * Sets up a StoreDetailFragment when run. It copies the fragment's store id and share text into
 * ActivityStoreDetail's static fields, builds the share link, shows the nickname, and starts the
 * store-info and follow-status tasks. It then places a new ProductFragment in the detail
 * container. It sets a view's text and commits a fragment transaction, so it must run on the UI
 * thread.
 */
package app.data;

import com.ishowlife.cn.R;

import app.store.detail.ProductFragment;
import android.support.v4.app.FragmentTransaction;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class StoreDetailInitializer implements Runnable {
    public final StoreDetailFragment detailFragment;

    public StoreDetailInitializer(StoreDetailFragment storeDetailFragment) {
        this.detailFragment = storeDetailFragment;
    }

    @Override
    public void run() {
        //取得商店基本資料
        ActivityStoreDetail.storeUsername = this.detailFragment.storeId;
        ActivityStoreDetail.storeNickname = this.detailFragment.shareText;
        // Reads storeUsername, which is why that field is assigned first. The store username
        // becomes the user query parameter of the share link.
        this.detailFragment.shareUrl = String.format("https://%s.shop.example/store.php?user=%s", "tw", ActivityStoreDetail.storeUsername);
        this.detailFragment.myStoreText.setText(ActivityStoreDetail.storeNickname);
        //
        this.detailFragment.new StoreInfoTask().execute();
        //更新關注狀態
        this.detailFragment.new FollowStatusTask().execute();
        //產品
        ProductFragment productFragment = new ProductFragment();
        FragmentTransaction fragmentTransaction = this.detailFragment.getChildFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so running this again swaps in a
        // fresh ProductFragment instead of stacking them.
        fragmentTransaction.replace(R.id.store_detail_fragment, productFragment, "store_detail_product");
        fragmentTransaction.commit();
    }
}
