/*
 * On click, swaps a new StoreFragment into the container with id linearlayout and sets
 * MainActivity.storeBackCount to 1.
 */
package app.shop.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.data.StoreFragment;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class OpenFragmentClickListener implements View.OnClickListener {
    public final StoreProductAdapter adapter;
    public OpenFragmentClickListener(StoreProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context must be a FragmentActivity, or the cast throws
        // ClassCastException.
        android.support.v4.app.FragmentTransaction transaction =
                ((FragmentActivity) v.getContext()).getSupportFragmentManager()
                        .beginTransaction();
        transaction.replace(R.id.linearlayout, new StoreFragment());
        transaction.commit();
        // commit() is asynchronous, so storeBackCount is set before the new StoreFragment is attached.
        MainActivity.storeBackCount = 1;
    }
}
