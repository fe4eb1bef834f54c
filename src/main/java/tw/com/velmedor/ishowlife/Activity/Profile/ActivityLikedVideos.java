/*
 * Shows the member's liked videos in a grid with swipe-to-refresh. Most of its state is static:
 * the recycler view, adapter, layout manager, decoration, video list, the activity itself and the
 * refresh flag. This lets the static setupRecyclerView be called from outside the instance.
 * onCreate binds the views, records the activity, and hands the swipe layout, recycler view and
 * slide animation to a VideoCollectTask with a "list" action. needsRefresh is raised on pause and
 * destroy, and on the next resume it makes the existing adapter redraw.
 */
package tw.com.velmedor.ishowlife.Activity.Profile;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.api.task.VideoCollectTask;
import app.global.GridSpacingDecoration;
import app.global.NamedResource;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.shop.ui.LiveVideoAdapter;
import app.shop.ui.VideoItem;
import app.ui.profile.listeners.LikedVideosRefreshListener;
import app.ui.profile.listeners.LikedVideosSpanSizeLookup;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ActivityLikedVideos extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout backButton;
    public NamedResource[] animations;
    public NamedResource animation;
    /**
     * Static and overwritten by each onCreate, so only the most recently created instance is
     * reachable through these fields.
     */
    public static RecyclerView recyclerView;
    public static ImageView topImage;

    public static LiveVideoAdapter adapter;
    public static RecyclerView.LayoutManager layoutManager;
    public static Activity activity;
    public static GridSpacingDecoration itemDecoration;
    public static ArrayList<VideoItem> videos;
    public static boolean needsRefresh;

    public SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new LikedVideosRefreshListener(this);

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }


    // ====== Bind all Views from XML at once ======
    public final void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_payment);
        // The same ImageView is also stored in app.data.FollowingFragment.likeVideoTop, so both
        // fields point at this screen's top image.
        topImage = app.data.FollowingFragment.likeVideoTop = (ImageView) findViewById(R.id.like_video_top);
        backButton = (LinearLayout) findViewById(R.id.back_pressed);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.like_video_laySwipe);
        // The pull gesture is routed to a LikedVideosRefreshListener that was built with this
        // activity when the instance was constructed.
        swipeRefresh.setOnRefreshListener(refreshListener);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    // ====== Set all click listeners at once ======
    public final void setClickListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back_pressed)
            onBackPressed();
    }

    // =================================================================================
    //   ~~~~~~~~~~~~ Specific functions for this Activity ~~~~~~~~~~~~
    // =================================================================================
    public static void setupRecyclerView() {
        layoutManager = new GridLayoutManager(activity, MainActivity.itemsPerRow);
        adapter = new LiveVideoAdapter(activity, videos);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Removing the previous decoration keeps spacing from stacking when the grid is set up
        // more than once.
        if(itemDecoration != null)
            recyclerView.removeItemDecoration(itemDecoration);
        // A fresh decoration is built on every setup from the current MainActivity.itemColumnMargin,
        // and the old one is passed to b first.
        itemDecoration = new GridSpacingDecoration(MainActivity.itemColumnMargin, -1, -1, 0);
        recyclerView.addItemDecoration(itemDecoration);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new LikedVideosSpanSizeLookup());
    }

    // Animations available for RecyclerView
    public NamedResource[] createAnimations() {
        // Holds one entry; onCreate always uses index 0.
        return new NamedResource[] {
                new NamedResource("Slide from right", R.anim.layout_animation_from_right)
        };
    }

    // =================================================================================
    //   ~~~~~~~~~~~~ Overrides for lifecycle & special events ~~~~~~~~~~~~
    // =================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked_videos);
        AppConfig.inForeground = true;
        // Bind Views from XML at once
        bindViews();
        // Set after bindViews but before the task starts, so setupRecyclerView has a context when
        // it runs.
        activity = this;
        animations = createAnimations();
        animation = animations[0];
        // Cleared here so the first onResume after creation does not force a redraw.
        needsRefresh = false;
        // Set all click listeners at once
        setClickListeners();
        // Load layout for liked page
        new VideoCollectTask(this, AppConfig.token, "list", swipeRefresh, recyclerView, animation, false).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        // Any pause marks the list stale, so returning from another screen redraws items whose
        // liked state may have changed.
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
        if(needsRefresh) {
            needsRefresh = false;
            // The adapter is still null until the grid has been set up at least once, and then the
            // redraw is skipped.
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Left raised because the flag is static and outlives this instance.
        needsRefresh = true;
    }
}
