/*
 * Opens the media-type dialog from the live list header. A tap first scrolls the video list to the
 * top. It then shows a ClassifyDialog offering AppConfig.mediaTypeList, with the current type
 * label as the current choice. The classification and sort layouts are its tab views, and a
 * TypeSelectListener applies the choice.
 */
package app.shop.ui;

import android.view.View;

import app.data.VideoListFragment;
import app.global.AppConfig;
import app.listeners.ClassifyDialog;

public class TypeDialogOpener implements View.OnClickListener {

    public final MainLiveAdapter mainLiveAdapter;
    public final MainLiveAdapter.HeaderViewHolder holder;

    public TypeDialogOpener(MainLiveAdapter mainLiveAdapter,
                            MainLiveAdapter.HeaderViewHolder holder) {
        this.mainLiveAdapter = mainLiveAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VideoListFragment.scrollToTop();

        // Offers AppConfig.mediaTypeList, with the adapter's current type label as the current choice.
        ClassifyDialog classifyDialog = new ClassifyDialog(mainLiveAdapter.activity,
                AppConfig.mediaTypeList, mainLiveAdapter.getTypeLabel());
        classifyDialog.setTop(120);
        // The third tab view is null; only the classification and sort layouts are passed.
        classifyDialog.setTabViews(holder.classificationLayout, holder.sortLayout, null);
        classifyDialog.setListener(new TypeSelectListener(this));
        classifyDialog.show();
    }
}
