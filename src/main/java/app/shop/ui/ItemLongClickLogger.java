/*
 * Handles RecyclerView item clicks for a CartAdapter: a short click does nothing, and a long click
 * only logs the pressed position under the "CLICK" tag.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

public class ItemLongClickLogger implements RecyclerItemClickListener.ItemClickListener {

    public final CartAdapter cartAdapter;

    public ItemLongClickLogger(CartAdapter cartAdapter) {
        this.cartAdapter = cartAdapter;
    }

    @Override
    public void onItemClick(View childView, int position) {
    }

    @Override
    public void onItemLongClick(View childView, int position) {
        AppLog.d("CLICK","onLongClick position : " + position);
    }
}
