/*
 * Handles taps on the classification list. A tap logs the position, records it in
 * StoreFragment.selectedPosition and then opens the shop through MainActivity.goShop. A long tap
 * only logs and does not navigate. Both handlers work through static state on StoreFragment and
 * MainActivity, not through the held fragment.
 */
package app.data;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Stores the tapped position in StoreFragment.selectedPosition first, so it is already set when
 * MainActivity.goShop runs.
 */
public class ClassificationItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    public final ClassificationFragment classificationFragment;

    public ClassificationItemClickListener(ClassificationFragment classificationFragment) {
        this.classificationFragment = classificationFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        AppLog.log("FragmentClassification", "onItemClick position : " + position);

        StoreFragment.selectedPosition = position;

        MainActivity.goShop();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        AppLog.log("FragmentClassification", "onLongClick position : " + position);
    }
}
