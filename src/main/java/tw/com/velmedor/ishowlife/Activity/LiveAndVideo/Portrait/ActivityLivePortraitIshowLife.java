/*
 * Plays a full-screen portrait live stream in CustomVideoView, with fragments swapped in and out
 * of the frame container. onCreate copies the first AppConfig.videoList entry into shared static
 * fields and loads its cover image. It then queues message 999 on PlaybackHandler and wires the
 * tap overlay and the player control. showFragment replaces the panel, and the back key maps
 * AppConfig.currentPage to an earlier panel or closes the screen. Lifecycle callbacks keep
 * AppConfig.inForeground and AppConfig.isActivityDestroyed current, and the video view reports
 * playback events through the VideoViewCallback methods.
 */
package tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.live.portrait.ui.LiveProductFragment;
import app.live.portrait.ui.VideoViewControl;
import app.live.portrait.ui.LivePlayerControl;
import app.live.portrait.ui.HideViewsRunnable;
import app.live.portrait.ui.LifeShowClickListener;
import app.live.portrait.ui.PlaybackHandler;
import app.live.ui.PaymentFragment;
import app.live.ui.CartFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

public class ActivityLivePortraitIshowLife extends AppCompatActivity implements CustomVideoView.VideoViewCallback {
    public LinearLayout frameLayout;
    public LinearLayout hideLayout;
    public CustomVideoView videoView;
    /**
     * Static, so each onCreate replaces the manager for every instance of this class, and
     * onActivityResult forwards to whichever manager was created last.
     */
    public static CallbackManager callbackManager = null;
    public ProgressBar loadProgressBar;
    /**
     * What-code of the only message this screen posts to handler; onDestroy removes pending
     * messages with this code.
     */
    private final int loadMessage = 999;
    public String streamId;
    public ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_ishowlife_portrait);
        // Zeroes any seek position left by an earlier screen before this stream loads.
        resetSeekPosition();
        // init runs before loadLiveInfo and onClick because both use views it looks up;
        // createListener runs last, and the control it returns is not kept.
        init();
        loadLiveInfo();
        onClick();
        createListener();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wrapping here, before onCreate, means every later use of the base context goes through
        // the wrapper returned by PriceFormatter.wrap.
        super.attachBaseContext(PriceFormatter.wrap(context));
    }

    private void init() {
        frameLayout = (LinearLayout) findViewById(R.id.live_ishow_portrait_frame_linearLayout);
        hideLayout = (LinearLayout) findViewById(R.id.live_ishow_portrait_hide_linearLayout);
        videoView = (CustomVideoView) findViewById(R.id.live_ishow_portrait_video_view);
        loadProgressBar = (ProgressBar)findViewById(R.id.live_ishow_portrait_load_progressBar);
        callbackManager = CallbackManager.Factory.create();
        coverImage = (ImageView)findViewById(R.id.image_cover);
    }


    /**
     * Copies the first stream item into the shared AppConfig and MainActivity fields.
     * AppConfig.videoList must hold at least one item, or get(0) throws
     * IndexOutOfBoundsException; later items are ignored.
     */
    private void loadLiveInfo() {
        AppConfig.isActivityDestroyed = false;
        MainActivity.platform = "Ishowlife";
        MainActivity.contentType = "Live";
        AppConfig.currentPage = "";
        AppConfig.dataReady = true;

        streamId = AppConfig.videoList.get(0).location;
        AppConfig.vidId = AppConfig.videoList.get(0).vidId;
        AppConfig.currentStreamTitle = AppConfig.videoList.get(0).title;
        AppConfig.videoTitle = AppConfig.videoList.get(0).title;
        AppConfig.currentRoomId = AppConfig.videoList.get(0).username;

        // 0*1000 is a zero delay, but the message still goes through the handler's queue, so
        // PlaybackHandler acts on it after this call returns rather than inline. handler is a
        // field initializer, so it already exists when onCreate gets here.
        handler.sendEmptyMessageDelayed(loadMessage, 0*1000);

        AppConfig.currentCoverUrl = AppConfig.videoList.get(0).coverUrl;
        // A null coverUrl throws here; an empty one skips the load and leaves coverImage as the
        // layout set it.
        if(!AppConfig.currentCoverUrl.isEmpty()){
            DrawableTypeRequest img = Glide.with(this).load(AppConfig.currentCoverUrl);
        // If the load fails, the background drawable is shown instead; centerCrop fills the view
        // and trims what overflows.
        img.error(R.drawable.background);
        img.centerCrop();
        img.into(coverImage);
        }
    }
    private void resetSeekPosition() { AppConfig.currentPosition = 0; }

    /**
     * replace removes whatever fragment sits in the frame container before adding the new one
     * under tag; commit only schedules the change, so it is not visible yet when this returns.
     */
    public void showFragment(final Fragment fragment, final String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_ishow_portrait_frame_linearLayout, fragment, tag);
        ft.commit();
    }

    private void onClick() {
        hideLayout.setOnClickListener(new LifeShowClickListener(this));
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new PlaybackHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadLiveInfo sets this back to false when the screen is created again.
        AppConfig.isActivityDestroyed = true;
        // Drops message 999 if it is still queued, for example when the screen closes before
        // PlaybackHandler has run it.
        handler.removeMessages(loadMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count each time the screen comes to the front.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

// fragment =================================================================================
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the Facebook CallbackManager, so SDK flows started from this
        // screen receive their outcome.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        char num;
        // This works in two steps: the page name picks a code, then the code picks the fragment.
        // Example: "peyment_information" gives 1 and shows CartFragment tagged "cart", while
        // "cart" and "complete" return to LiveProductFragment tagged "home". loadLiveInfo leaves
        // currentPage as "", which hits the default and closes the screen. A null currentPage
        // would throw NullPointerException from the string switch.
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
                showFragment(new LiveProductFragment(), "home");
                break;
            case 1 :
                showFragment(new CartFragment(), "cart");
                break;
            case 2 :
                showFragment(new PaymentFragment(), "basic");
                break;
            case 3 :
                // Same fragment as case 0, but tagged "web_socket", so a lookup by tag tells the
                // two apart.
                showFragment(new LiveProductFragment(), "web_socket");
                break;
            case 4 :
                showFragment(new LiveProductFragment(), "home");
                break;
            default:
                finish();
                break;
        }
    }

// video =================================================================================
    @Override
    public void onBufferingStart(MediaPlayer mp) {
        loadProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStarted(MediaPlayer mp) {
        // Runs HideViewsRunnable 3000 ms (3 s) after playback starts, on the main thread. This
        // Handler is not kept, so onDestroy does not cancel the post.
        new Handler(getMainLooper()).postDelayed(new HideViewsRunnable(this), 3000);
    }

    @Override
    public void onVideoPaused(MediaPlayer mp) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
    }

    /**
     * Each call builds a new LivePlayerControl bound to this activity.
     */
    public VideoViewControl createListener() {
        return new LivePlayerControl(this);
    }

}
