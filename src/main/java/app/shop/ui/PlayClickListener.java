package app.shop.ui;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    public final ProductListAdapter adapter;
    public final int position;

    public PlayClickListener(ProductListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The item's id is stored as itemId and passed to ItemDataTask. The list tab is
        // switched off after the task has been started.
        adapter.itemId = adapter.items.get(position).id;
        adapter.new ItemDataTask().execute(adapter.items.get(position).id);
        adapter.fragment.updateListTab(true);
    }
}
