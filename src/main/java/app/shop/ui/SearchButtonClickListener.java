/*
 * Runs a new product search from the search row of StoreDetailProductAdapter. It copies the typed
 * text into the adapter's listener, resets the shared page index and asks the listener to reload
 * products.
 */
package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.global.AppConfig;

public class SearchButtonClickListener implements View.OnClickListener {
    public final StoreDetailProductAdapter adapter;
    public final RecyclerView.ViewHolder holder;


    public SearchButtonClickListener(StoreDetailProductAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The holder must be a SearchViewHolder, or the cast throws ClassCastException. The text
        // is stored before the reload so that reloadProducts reads the new query.
        StoreDetailProductAdapter.getListener(adapter).searchText = ((StoreDetailProductAdapter.SearchViewHolder) holder).searchInput.getText().toString();
        // The page index goes back to 1 so that a new query starts from its first page, not from
        // the page the previous search reached.
        AppConfig.pageIndex = 1;
        StoreDetailProductAdapter.getListener(adapter).reloadProducts();
    }
}
