package app.shop.ui;

import android.view.View;

import app.api.task.UpdateViewCountTask;
import app.api.task.VideoShopItemsTask;
import app.global.AppConfig;

public class SearchItemClickListener implements View.OnClickListener {
    public final MainLiveAdapter adapter;
    public final int position;
    public final String plugin;

    public SearchItemClickListener(MainLiveAdapter adapter, int position, String plugin) {
        this.adapter = adapter;
        this.position = position;
        this.plugin = plugin;
    }

    @Override
    public void onClick(View view) {
        // Every read uses list index position minus 1, so position must be at least 1.
        String Type = adapter.items.get(position - 1).description;
        String mVideoPath = adapter.items.get(position - 1).location;
        String Name = adapter.items.get(position - 1).vidId;
        String time = adapter.items.get(position - 1).plugin;
        // The selected list index is stored globally before the two tasks start. vidId, held in
        // Name, is the id passed to both tasks.
        AppConfig.selectedLivePosition = position - 1;
        new UpdateViewCountTask(adapter.activity, Name).execute();
        new VideoShopItemsTask(adapter.activity, Name, plugin).execute();
    }
}
