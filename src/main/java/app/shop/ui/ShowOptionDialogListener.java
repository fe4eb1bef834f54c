/*
 * Opens the sort picker from a MainLiveAdapter header. It scrolls the video list to the top, shows
 * a ClassifyDialog of AppConfig.sortOptions with the adapter's current sort label marked, and
 * passes the pick to SelectOptionApplyListener.
 */
package app.shop.ui;

import android.view.View;

import app.data.VideoListFragment;
import app.global.AppConfig;
import app.listeners.ClassifyDialog;

/**
 * 打開 Picker的點擊事件
 *
 */
public class ShowOptionDialogListener implements View.OnClickListener {
    public final MainLiveAdapter adapter;
    public final MainLiveAdapter.HeaderViewHolder holder;

    public ShowOptionDialogListener(MainLiveAdapter adapter, MainLiveAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //上拉歸零
        VideoListFragment.scrollToTop();
        ClassifyDialog dialog = new ClassifyDialog(adapter.activity,
                AppConfig.sortOptions, adapter.getSortLabel());
        dialog.setTop(120);
        // Unlike ShowPickerListener, the header layouts fill the first and third slots, and the
        // second is left null.
        dialog.setTabViews(holder.classificationLayout, null, holder.typeLayout);
        dialog.setListener(new SelectOptionApplyListener(this));
        dialog.show();
    }
}
