/*
 * Starts a keyword search from the search box row of SearchResultAdapter. The box text goes into
 * ActivitySearchResult's static keywords, and then that activity reloads its data.
 */
package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;

public class SearchKeywordClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final RecyclerView.ViewHolder holder;


    public SearchKeywordClickListener(SearchResultAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The holder must be a SearchBoxViewHolder and the adapter's activity an
        // ActivitySearchResult, or the casts throw. The keywords are set before loadData so the
        // reload uses them.
        ActivitySearchResult.keywords = SearchResultAdapter.SearchBoxViewHolder.getSearchEditText(((SearchResultAdapter.SearchBoxViewHolder) holder)).getText().toString();
        ((ActivitySearchResult) SearchResultAdapter.getActivity(adapter)).loadData();
    }
}
