/*
 * Handles a click on a video row in HomeAdapter. It starts the view count update and the shop item
 * load for the row's id with the given plugin, then logs the id and plugin under the adapter's
 * tag.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;
import app.global.AppLog;

public class VideoClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final int position;
    public final String plugin;

    public VideoClickListener(HomeAdapter adapter, int position, String plugin) {
        this.adapter = adapter;
        this.position = position;
        this.plugin = plugin;
    }

    @Override
    public void onClick(View view) {
        // Reads item position minus 1, so position 1 maps to item 0. The item's userId field
        // serves as the video id.
        String userId = ((UserEntry) HomeAdapter.getItems(adapter).get(position - 1)).userId;

        new UpdateViewCountTask(HomeAdapter.getActivity(adapter), userId).execute();
        new VideoShopItemsTask(HomeAdapter.getActivity(adapter), userId, plugin).execute();
        // The log line takes the form "vid_id=<id>,vid_plugin=<plugin>", written after both tasks
        // have been started.
        AppLog.log(HomeAdapter.getTag(adapter), "vid_id=" + userId + ",vid_plugin=" + plugin);
    }
}
