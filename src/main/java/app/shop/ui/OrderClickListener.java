/*
 * Reacts to a click on a live video row. It reads the VideoItem at the captured position and
 * starts two tasks with its vidId: one updates the view count and one loads the video's shop
 * items.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;

public class OrderClickListener implements View.OnClickListener {

    private final LiveVideoAdapter adapter;
    private final int position;
    private final String name;

    public OrderClickListener(LiveVideoAdapter adapter, int position, String name) {
        this.adapter = adapter;
        this.position = position;
        // Passed unchanged to VideoShopItemsTask with the video id.
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        String label = ((VideoItem) LiveVideoAdapter.getItems(adapter).get(position)).vidTitle;
        String id = ((VideoItem) LiveVideoAdapter.getItems(adapter).get(position)).vidType;
        String vidId = ((VideoItem) LiveVideoAdapter.getItems(adapter).get(position)).vidId;
        String description = ((VideoItem) LiveVideoAdapter.getItems(adapter).get(position)).vidLocation;
        new UpdateViewCountTask(LiveVideoAdapter.getActivity(adapter), vidId).execute();
        new VideoShopItemsTask(LiveVideoAdapter.getActivity(adapter), vidId, name).execute();
    }
}
