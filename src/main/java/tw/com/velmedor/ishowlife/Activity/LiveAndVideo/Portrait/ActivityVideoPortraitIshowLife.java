/*
 * Plays a recorded Ishowlife video in portrait through CustomVideoView and a custom media
 * controller, with PortraitProductFragment in the frame container. onCreate copies the first
 * AppConfig.videoList entry into shared static fields, hands its location to
 * PriceFormatter.setupVideoViewWithController and loads the cover image. uiHandler carries two
 * tasks: a HideViewRunnable posted 3 s after each playback start, and a PositionTicker. onPause
 * and onVideoPaused remove both, and onPause also pauses the video. Any fullscreen change reported
 * by the player closes this screen, and the back key maps AppConfig.currentPage to an earlier
 * fragment or finishes.
 */
package tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.live.portrait.ui.PortraitProductFragment;
import app.live.portrait.ui.PositionTicker;
import app.live.portrait.ui.HideViewRunnable;
import app.live.ui.PaymentFragment;
import app.live.ui.CartFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.CustomMediaController;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

/**
 * Portrait screen for a recorded Ishowlife video with a CustomMediaController. Playback restarts
 * at AppConfig.currentPosition on every onResume.
 */
public class ActivityVideoPortraitIshowLife extends AppCompatActivity implements CustomVideoView.VideoViewCallback {
    private LinearLayout frameLayout;
    public CustomVideoView videoView;
    private CustomMediaController mediaController;
    public PortraitProductFragment fragment;
    /**
     * Static, so each onCreate swaps in a new manager, which onActivityResult then uses.
     */
    public static CallbackManager callbackManager = null;
    /**
     * Created with the activity object on the main thread, so its tasks run there; the two
     * Runnables below are also built at construction, before onCreate.
     */
    public Handler uiHandler = new Handler();
    /**
     * Holds a PositionTicker; onPause and onVideoPaused remove any pending post of it from
     * uiHandler.
     */
    public Runnable hideControlsTask = new PositionTicker(this);
    /**
     * Kept as one final instance because removeCallbacks matches by reference, so only this same
     * object can cancel an earlier post.
     */
    private final Runnable hideViewTask = new HideViewRunnable(this);
    public String streamId;
    public ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Has to run before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_ishowlife_portrait);
        // init comes first because loadVideoInfo needs videoView, mediaController and coverImage.
        init();
        loadVideoInfo();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(PriceFormatter.wrap(context));
    }

    private void init() {
        frameLayout = (LinearLayout) findViewById(R.id.video_ishow_portrait_frame_linearLayout);
        videoView = (CustomVideoView) findViewById(R.id.video_ishow_portrait_video_view);
        mediaController = (CustomMediaController) findViewById(R.id.video_ishow_portrait_media_controller);
        callbackManager = CallbackManager.Factory.create();
        coverImage = (ImageView)findViewById(R.id.image_cover);
    }

    /**
     * AppConfig.videoList must hold at least one item, or get(0) throws
     * IndexOutOfBoundsException; only item 0 is used. Unlike the live screens, this does not touch
     * isActivityDestroyed or seekPosition.
     */
    private void loadVideoInfo() {
        MainActivity.platform = "Ishowlife";
        MainActivity.contentType = "Video";
        AppConfig.currentPage = "";
        AppConfig.dataReady = true;

        streamId = AppConfig.videoList.get(0).location;
        AppConfig.vidId = AppConfig.videoList.get(0).vidId;
        AppConfig.currentStreamTitle = AppConfig.videoList.get(0).title;
        AppConfig.videoTitle = AppConfig.videoList.get(0).title;
        AppConfig.currentRoomId = AppConfig.videoList.get(0).username;

        // The view is set up here in onCreate, before the first onResume seeks and starts this
        // same videoView.
        PriceFormatter.setupVideoViewWithController(videoView, this, mediaController, streamId);
        showFragment(new PortraitProductFragment(), "home");

        AppConfig.currentCoverUrl = AppConfig.videoList.get(0).coverUrl;
        // A null coverUrl throws here; an empty one skips the load and leaves the image the layout
        // set.
        if(!AppConfig.currentCoverUrl.isEmpty()){
            DrawableTypeRequest img = Glide.with(this).load(AppConfig.currentCoverUrl);
            // If loading fails, the background drawable is shown.
            img.error(R.drawable.background);
            img.centerCrop();
            img.into(coverImage);
        }
    }

    private void showFragment(final Fragment fragment, final String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces the current fragment in the container; commit only schedules the change.
        ft.replace(R.id.video_ishow_portrait_frame_linearLayout, fragment, tag);
        ft.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        // Cancels both queued tasks so neither runs while the screen is hidden; the null check
        // below covers a layout that lacks the video view.
        this.uiHandler.removeCallbacks(this.hideControlsTask);
        this.uiHandler.removeCallbacks(this.hideViewTask);
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
        if (this.videoView != null) {
            // The (int) cast binds to currentPosition before the multiply, so any fraction is
            // dropped before scaling seconds to milliseconds; for example, 12 becomes
            // seekTo(12000). The first onResume follows onCreate, so even the opening start seeks
            // to the stored position.
            this.videoView.seekTo((int) AppConfig.currentPosition * 1000);
            this.videoView.start();
        }
    }

// fragment =================================================================================
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the Facebook CallbackManager created in init.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        char num;
        // There are two lookups: page name to code, then code to fragment. Example: "cart",
        // "web_socket" and "complete" all return to PortraitProductFragment, with "web_socket"
        // kept as its tag, and "peyment_information" shows CartFragment. The "" from
        // loadVideoInfo, or any other page, finishes the activity, and null throws
        // NullPointerException.
        switch (AppConfig.currentPage) {
            case "cart":                    num = 0;
                break;
            case "peyment_information":     num = 1;
                break;
            case "basic_information":       num = 2;
                break;
            case "web_socket":       		num = 3;
                break;
            case "complete":       		    num = 4;
                break;
            default: num = 0x7f;             // 0x7f只要超過 case 數即可
                break;
        }
        switch (num){
            case 0 :
                showFragment(new PortraitProductFragment(), "home");
                break;
            case 1 :
                showFragment(new CartFragment(), "cart");
                break;
            case 2 :
                showFragment(new PaymentFragment(), "basic");
                break;
            case 3 :
                showFragment(new PortraitProductFragment(), "web_socket");
                break;
            case 4 :
                showFragment(new PortraitProductFragment(), "home");
                break;
            default:
                finish();
                break;
        }
    }

// video =================================================================================
    @Override
    public void onVideoPaused(MediaPlayer mp) {
        // Stops both pending tasks; the next onVideoStarted posts HideViewRunnable again.
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacks(this.hideControlsTask);
            this.uiHandler.removeCallbacks(this.hideViewTask);
        }
    }

    @Override
    public void onVideoStarted(MediaPlayer mp) {
        // Runs HideViewRunnable 3000 ms (3 s) after playback starts. onVideoPaused and onPause
        // cancel the post.
        this.uiHandler.removeCallbacks(this.hideViewTask);
        this.uiHandler.postDelayed(this.hideViewTask, 3000);
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {

    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        // Any fullscreen change, entering or leaving, closes this portrait screen; isFullscreen is
        // not read.
        finish();
    }

}
