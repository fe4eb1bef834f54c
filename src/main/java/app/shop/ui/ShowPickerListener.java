/*
 * Opens the live-category picker from a MainLiveAdapter header after scrolling the video list to
 * the top. The category at the index in HomeFragment.filterName is marked, and the pick is sent to
 * PositionPickListener.
 */
package app.shop.ui;

import android.view.View;

import app.data.HomeFragment;
import app.data.VideoListFragment;
import app.global.AppConfig;
import app.listeners.ClassifyDialog;

/**
 * 打开 Picker 的点击事件
 *
 */
public class ShowPickerListener implements View.OnClickListener {
    public final MainLiveAdapter adapter;
    public final MainLiveAdapter.HeaderViewHolder holder;

    public ShowPickerListener(MainLiveAdapter adapter, MainLiveAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //上拉歸零
        VideoListFragment.scrollToTop();
        ClassifyDialog dialog = new ClassifyDialog(adapter.activity,
                AppConfig.liveCategories, AppConfig.liveCategories.get(Integer.valueOf(HomeFragment.filterName)));
        dialog.setTop(120);
        dialog.setTabViews(null, holder.sortLayout, holder.typeLayout);
        dialog.setListener(new PositionPickListener(this));
        dialog.show();
    }
}
