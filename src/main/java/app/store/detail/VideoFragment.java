/*
 * Hosts the store's video grid, keeping almost all of its state in static fields that
 * VideoUpdateRunnable, VideoSpanSizeLookup and the listeners reach through the class. onCreateView
 * captures the activity, binds views, builds the filter label lists, resets filters and starts
 * StoreVideosLoader. updateVideoRecyclerView rebuilds the grid from videos, and loadMoreVideos
 * advances pageNumber before starting StoreVideosMoreTask. The paused flag lets onResume refresh
 * the adapter after a pause.
 */
package app.store.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.api.task.StoreVideosLoader;
import app.api.task.StoreVideosMoreTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.GridSpacingDecoration;
import app.global.NamedResource;
import app.shop.ui.StoreDetailVideoAdapter;
import app.shop.ui.OrderInfoCopy;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class VideoFragment extends Fragment {

    public static Activity activity;
    public static RecyclerView videoRecyclerView;
    public static ImageView topButton;
    public static GridSpacingDecoration decoration;
    public static Handler handler;
    public static StoreDetailVideoAdapter adapter;
    public static ArrayList<OrderInfoCopy> videos = new ArrayList<OrderInfoCopy>();
    public static String typeId;
    public static String categoryId;
    public static String subCategoryId;
    public static String statusId;
    /**
     * Page counter kept as a decimal string; resetFilters sets it to "0" and loadMoreVideos parses
     * and increments it.
     */
    public static String pageNumber;
    public static String userName;
    /**
     * Static, so every instance shares it: onPause and onDestroy set it and onResume clears it.
     */
    public static boolean paused = false;
    /**
     * Target row for scrollToNextPage; resetFilters sets it to 0 and each call adds 20.
     */
    public static int scrollPosition;
    public View view;
    public NamedResource[] filterOptions;
    public NamedResource selectedOption;
    /**
     * Single shared runnable that rebuilds the grid and then jumps to the next page position.
     */
    public static Runnable updateRunnable = new VideoUpdateRunnable();
    public SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new VideoRefreshListener(this);

    public VideoFragment() {

    }

    /**
     * The threshold here is 5: position 6 shows the button, while 5 or below hides it.
     */
    public static void updateTopButton(int scrollPosition) {
        if(scrollPosition > 5)
            topButton.setVisibility(View.VISIBLE);
        else
            topButton.setVisibility(View.GONE);
    }

    public static void loadVideos() {
        new StoreVideosLoader(activity, 2).execute();
    }

    /**
     * Increments before the request, so "0" becomes "1" and "1" becomes "2". If pageNumber has not
     * been set by resetFilters, parseInt(null) throws NumberFormatException.
     */
    public static void loadMoreVideos() {
        pageNumber = String.valueOf(Integer.parseInt(pageNumber) + 1);
        new StoreVideosMoreTask(activity).execute();
    }

    /**
     * Replaces the layout manager and adapter, installs the span lookup only after the adapter is
     * set, scrolls to 0, and swaps the spacing decoration so that only one is attached. It needs
     * activity and videoRecyclerView from onCreateView.
     */
    public static void updateVideoRecyclerView() {
        AppLog.debug("StoreVideo", "UpdateStoreVideoRecyclerView");
        AppLog.debug("StoreVideo", "store_video_list=" + String.valueOf(videos.size()));
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, MainActivity.itemsPerRow);
        videoRecyclerView.setLayoutManager(layoutManager);
        adapter = new StoreDetailVideoAdapter(videos, activity);
        videoRecyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(layoutManager));
        layoutManager.scrollToPosition(0);
        if (decoration != null)
            videoRecyclerView.removeItemDecoration(decoration);
        decoration = new GridSpacingDecoration(MainActivity.itemColumnMargin, 0, 0, 1);
        videoRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Advances 20 rows from the last target (0, then 20, then 40), applied after
     * updateVideoRecyclerView has reset the scroll to 0.
     */
    public static void scrollToNextPage() {
        scrollPosition += 20;
        videoRecyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Every filter id and the page go back to "0", and userName is taken from the store currently
     * shown in ActivityStoreDetail.
     */
    public void resetFilters(){
        categoryId = "0";
        subCategoryId = "0";
        typeId = "0";
        statusId = "0";
        pageNumber = "0";
        userName = ActivityStoreDetail.storeUsername;
        scrollPosition = 0;
    }


    public void init() {
        videoRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_vod);
        topButton = (ImageView) view.findViewById(R.id.store_video_top);
        topButton.setOnClickListener(new VideoScrollTopListener(this));
    }

    /**
     * activity is stored before the loader starts, and resetFilters runs first so that pageNumber
     * and the filter ids hold values before any request begins.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
            return view;
        }

        activity = getActivity();
        view = layoutInflater.inflate(R.layout.fragment_store_detail_video, viewGroup, false);
        init();
        handler = new Handler();
        filterOptions = createFilterOptions();
        // Only one option exists, so the first is always selected.
        selectedOption = filterOptions[0];
        initFilterLists();
        resetFilters();
        new StoreVideosLoader(activity, 2).execute();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paused = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is notified only when a pause came before this resume, and only if a grid
        // has been built.
        if (paused) {
            paused = false;
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the shared label lists from resources, each beginning with the "all" label; the
     * category list gets nothing more here.
     */
    public void initFilterLists() {
        AppConfig.videoCategoryNames.clear();
        AppConfig.videoCategoryNames.add(getActivity().getResources().getString(R.string.all));

        AppConfig.videoTypeNames.clear();
        AppConfig.videoTypeNames.add(getActivity().getResources().getString(R.string.all));
        AppConfig.videoTypeNames.add(getActivity().getResources().getString(R.string.video));
        AppConfig.videoTypeNames.add(getActivity().getResources().getString(R.string.live));

        AppConfig.videoSortNames.clear();
        AppConfig.videoSortNames.add(getActivity().getResources().getString(R.string.latest_vod));
        AppConfig.videoSortNames.add(getActivity().getResources().getString(R.string.hot_video));
        AppConfig.videoSortNames.add(getActivity().getResources().getString(R.string.fav));
    }

    public NamedResource[] createFilterOptions() {
        return new NamedResource[]{
                new NamedResource("Slide from right", R.anim.layout_animation_from_right)
        };
    }
}
