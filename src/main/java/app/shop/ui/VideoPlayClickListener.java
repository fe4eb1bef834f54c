/*
 * Starts playback work for a video row in the live-and-video list. The row's adapter position is
 * offset by 2 to reach its entry in the adapter's items. That entry's vidId is sent to an
 * UpdateViewCountTask and, with the plugin given to the constructor, to a VideoShopItemsTask. Both
 * tasks are executed right away, one after the other.
 */
package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;
import app.global.AppLog;

public class VideoPlayClickListener implements View.OnClickListener {

    public final LiveAndVideoAdapter mainListAdapter;
    public final int position;
    public final String plugin;

    public VideoPlayClickListener(LiveAndVideoAdapter liveAndVideoAdapter, int position, String plugin) {
        this.mainListAdapter = liveAndVideoAdapter;
        this.position = position;
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {
        // Example: adapter position 2 reads items entry 0, so this listener must only be attached
        // to positions 2 and above.
        String order_id = mainListAdapter.items.get(position - 2).description;
        String video_url = mainListAdapter.items.get(position - 2).location;
        String productItem = mainListAdapter.items.get(position - 2).vidId;
        String plugin_type = mainListAdapter.items.get(position - 2).plugin;

        new UpdateViewCountTask(mainListAdapter.activity,
                productItem).execute();
        // Receives the plugin passed to the constructor, which is also the value logged below.
        VideoShopItemsTask videoBuyAddCartTaskTask = new VideoShopItemsTask(mainListAdapter.activity,
                productItem, plugin);
        videoBuyAddCartTaskTask.execute();
        AppLog.debug(mainListAdapter.TAG, "vid_id=" + productItem + ",vid_plugin=" + plugin);
    }

}
