/*
 * Toggles the stream product selection. Clicking the selected row sets
 * StreamAdapter.selectedPosition back to -1. Any other row becomes selected and its optionKey goes
 * into ActivityStream.itemId. All rows are then rebound.
 */
package app.shop.ui;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

public class StreamProductClickListener implements View.OnClickListener {
    private final StreamAdapter adapter;
    private final int position;

    public StreamProductClickListener(StreamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StreamAdapter.selectedPosition == position) {
            // ActivityStream.itemId is left as it was when deselecting.
            StreamAdapter.selectedPosition = -1;
        } else {
            StreamAdapter.selectedPosition = position;
            ActivityStream.itemId = adapter.items.get(position).optionKey;

        }
        adapter.notifyDataSetChanged();
    }
}
