package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;

/**
 * Handles a tap on an order row by starting two background tasks for that row's vidId.
 */
public class OrderClickListener implements View.OnClickListener {

    private final OrderListAdapter adapter;
    private final int position;
    private final String name;

    public OrderClickListener(OrderListAdapter adapter, int position, String name) {
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // Items are read at click time, so position must still index the adapter's list when the
        // row is tapped.
        String label = ((OrderListItem) OrderListAdapter.getItems(adapter).get(position)).label;
        String id = ((OrderListItem) OrderListAdapter.getItems(adapter).get(position)).vidType;
        String vidId = ((OrderListItem) OrderListAdapter.getItems(adapter).get(position)).vidId;
        String description = ((OrderListItem) OrderListAdapter.getItems(adapter).get(position)).vidLocation;
        // The two tasks are started back to back. Nothing here waits for the first to finish.
        new UpdateViewCountTask(OrderListAdapter.getActivity(adapter), vidId).execute();
        new VideoShopItemsTask(OrderListAdapter.getActivity(adapter), vidId, name).execute();
    }
}
