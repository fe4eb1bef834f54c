/*
 * Opens the store detail page for a search-result store, putting the OrderInfo's code and name
 * into the user_username and profile_nickname extras. The activity is fetched through
 * SearchResultAdapter.getActivity at click time, both to build the intent and to start it.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class SearchResultStoreClickListener implements View.OnClickListener{
    public final OrderInfo store;
    public final SearchResultAdapter searchResultAdapter;

    public SearchResultStoreClickListener(SearchResultAdapter searchResultAdapter, OrderInfo store) {
        this.searchResultAdapter = searchResultAdapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        String username = store.code;
        String nickname = store.name;
        Intent i = new Intent(SearchResultAdapter.getActivity(this.searchResultAdapter), ActivityStoreDetail.class);
        i.putExtra("user_username", username);
        i.putExtra("profile_nickname", nickname);
        SearchResultAdapter.getActivity(this.searchResultAdapter).startActivity(i);
    }
}
