/*
 * Shows a grid of videos for the category stored in HomeFragment.category ("5" and "6" get their
 * own header), with pull-to-refresh, paging and a scroll-to-top button. Most views, the adapter,
 * the handler and the activity itself are kept in static fields, so static methods called from
 * tasks and listeners can reach them: onCreate must run first to set activity, handler and the
 * views. onCreate resets the shared HomeFragment filters, fills the filter label lists and starts
 * LiveCategoriesTask. setupGrid binds ProductListFragment.items to a grid, and loadNextPage
 * advances HomeFragment.page. Both back paths reset the category and filters and run
 * MediaFilterTask with code 4 instead of finishing directly.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.listeners.MoreVideoRefreshListener;
import app.listeners.MoreVideoSpanSizeLookup;
import app.listeners.MoreVideoResetRunnable;
import app.listeners.MoreVideoScrollToTopListener;
import app.shop.ui.MainLiveAdapter;
import app.api.task.LiveCategoriesTask;
import app.api.task.MediaFilterTask;
import app.api.task.MediaFilterMoreTask;
import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.GridSpacingDecoration;
import app.global.NamedResource;
import app.global.AppConfig;
import app.global.PriceFormatter;

public class ActivityMoreVideo extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set in onCreate and passed as the context to every task started by the static methods here.
     */
    public static Activity activity;
    public LinearLayout backLayout;
    public static ImageView mainImage;
    public TextView titleText;
    public static ImageView topButton;
    public static RecyclerView videoRecycler;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Set on pause and destroy and cleared in init and onResume. When it is set, the next onResume
     * refreshes the adapter.
     */
    public static boolean paused;
    public static int position;

    public static GridSpacingDecoration itemDecoration;
    //Adapter
    public static MainLiveAdapter videoAdapter;

    public static Handler handler;
    /**
     * Created with the class and shared by every instance; onDestroy removes any pending posts of
     * it from the handler.
     */
    public static Runnable pendingRunnable = new MoreVideoResetRunnable();


    /**
     * Runs MediaFilterTask with code 3; it needs activity to be set, so it is only valid after
     * onCreate.
     */
    public static void loadVideoList() {
        MediaFilterTask task = new MediaFilterTask(activity, false, 3);
        task.execute();
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new MoreVideoRefreshListener(this);

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public void init(){
        backLayout = (LinearLayout) findViewById(R.id.more_video_back_linear);
        mainImage = (ImageView) findViewById(R.id.more_video_image);
        topButton = (ImageView) findViewById(R.id.more_video_top);
        titleText = (TextView) findViewById(R.id.more_video_text);

        // Only categories "5" and "6" change the header icon and title; any other value keeps the
        // layout's own header.
        if(HomeFragment.category.equals("5")){
            mainImage.setImageResource(R.drawable.donate_icon);
            titleText.setText(getResources().getString(R.string.donate_icon_word));
        }else if(HomeFragment.category.equals("6")){
            mainImage.setImageResource(R.drawable.concert_icon);
            titleText.setText(getResources().getString(R.string.concert_icon_word));
        }

        videoRecycler = (RecyclerView) findViewById(R.id.more_video_recycler_view);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.more_video_laySwipe);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);

        paused = false;

    }

    public void setupBackClick(){
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        HomeFragment.category = "0";
        resetFilters();
        MediaFilterTask task = new MediaFilterTask(activity, false, 4);
        task.execute();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.more_video_back_linear){
            HomeFragment.category = "0";
            resetFilters();
            MediaFilterTask task = new MediaFilterTask(activity, false, 4);
            task.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_video);
        AppConfig.inForeground = true;
        // activity and handler must be set before anything that uses the static members runs,
        // including the tasks started below.
        activity = this;
        handler = new Handler();
        init();
        animationOptions = createAnimationOptions();
        selectedAnimation = animationOptions[0];
        setupBackClick();

        // The filter lists and filters are reset before LiveCategoriesTask starts, so the task
        // begins from the default "0" filters.
        fillFilterLists();
        resetFilters();

        LiveCategoriesTask task1 = new LiveCategoriesTask(activity, false, 1);
        task1.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paused = true;
        // Removes posts of pendingRunnable still queued on this handler, so it does not run after
        // the activity is gone.
        handler.removeCallbacks(pendingRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
        if (paused) {
            paused = false;
            // videoAdapter stays null until setupGrid has run, so this refresh is skipped before
            // the first grid is built.
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    public static void setupGrid() {
        GridLayoutManager manager;

        // The span count comes from MainActivity.itemsPerRow, and MoreVideoSpanSizeLookup decides
        // how many spans each item takes.
        manager = new GridLayoutManager(activity, MainActivity.itemsPerRow);
        videoRecycler.setLayoutManager(manager);
        videoAdapter = new MainLiveAdapter(ProductListFragment.items, activity);
        videoRecycler.setAdapter(videoAdapter);
        manager.setSpanSizeLookup(new MoreVideoSpanSizeLookup(manager));

        // The previous decoration is removed first, so repeated calls to setupGrid do not stack
        // the spacing.
        if (itemDecoration != null) {
            videoRecycler.removeItemDecoration(itemDecoration);
        }

        itemDecoration = new GridSpacingDecoration(MainActivity.itemColumnMargin, 0, 0, 1);
        videoRecycler.addItemDecoration(itemDecoration);

    }

    public static void updateTopButton(int size) {
        // Five or fewer items hide the button. For example, a size of 6 shows it, with a listener
        // that receives that size.
        if (size <= 5) {
            topButton.setVisibility(View.GONE);
        } else {
            topButton.setVisibility(View.VISIBLE);
            topButton.setOnClickListener(new MoreVideoScrollToTopListener(size));
        }
    }

    public static void scrollForward() {
        // Each call moves 20 items further, for example 0 to 20 to 40, and resetFilters brings the
        // position back to 0.
        position += 20;
        videoRecycler.scrollToPosition(position);
    }

    public static void loadNextPage(){
        // The page is kept as a string: "0" becomes "1", and so on. A non-numeric value would
        // throw NumberFormatException before the task starts.
        HomeFragment.page = String.valueOf(Integer.parseInt(HomeFragment.page) + 1);
        MediaFilterMoreTask task = new MediaFilterMoreTask(activity, 2);
        task.execute();
    }

    /**
     * Writes "0" to every shared HomeFragment filter and to the page, so the next request starts
     * from the first page with no filter or sort.
     */
    public void resetFilters() {
        HomeFragment.filterName = "0";
        HomeFragment.sortOrder = "0";
        HomeFragment.type = "0";
        HomeFragment.page = "0";
        position = 0;
    }

    public void fillFilterLists() {
        // Each list is cleared before it is filled, so each holds exactly three labels in a fixed
        // order however often onCreate runs.
        AppConfig.mediaTypeList.clear();
        AppConfig.mediaTypeList.add(getResources().getString(R.string.all));
        AppConfig.mediaTypeList.add(getResources().getString(R.string.video));
        AppConfig.mediaTypeList.add(getResources().getString(R.string.live));
        AppConfig.sortTypeList.clear();
        AppConfig.sortTypeList.add(getResources().getString(R.string.latest_vod));
        AppConfig.sortTypeList.add(getResources().getString(R.string.hot_video));
        AppConfig.sortTypeList.add(getResources().getString(R.string.fav));
    }

    public NamedResource selectedAnimation;

    public NamedResource[] animationOptions;

    /**
     * Static accessor so that classes outside this activity can read the animation chosen in
     * onCreate.
     */
    public static NamedResource getSelectedAnimation(ActivityMoreVideo context) {
        return context.selectedAnimation;
    }

    /**
     * Holds a single option, which onCreate selects as index 0.
     */
    public NamedResource[] createAnimationOptions() {
        return new NamedResource[] {
                new NamedResource("Slide from right", R.anim.layout_animation_from_right),
        };
    }

}
