/*
 * Plays a recorded YouTube video in portrait through a YouTubePlayerView, with
 * PortraitProductFragment in the frame container. onCreate copies the first AppConfig.videoList
 * entry into shared static fields. configurePlayer then initializes the player with
 * YoutubeInitListener, attaches YoutubeFullscreenListener and hides the YouTube button. The back
 * key maps AppConfig.currentPage to an earlier fragment or finishes, and onDestroy releases the
 * player.
 */
package tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import app.live.portrait.ui.PortraitProductFragment;
import app.live.portrait.ui.YoutubeInitListener;
import app.live.portrait.ui.YoutubeFullscreenListener;
import app.live.ui.PaymentFragment;
import app.live.ui.CartFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ActivityVideoPortraitYoutube extends AppCompatActivity {
    private LinearLayout frameLayout;
    private YouTubePlayerView youtubePlayer;
    public PortraitProductFragment fragment;
    /**
     * Static, so each onCreate replaces it, and onActivityResult uses the latest one.
     */
    public static CallbackManager callbackManager = null;
    public String streamId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Comes before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_youtube_portrait);
        // init must run first, because configurePlayer, reached from loadVideoInfo, uses
        // youtubePlayer.
        init();
        loadVideoInfo();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(PriceFormatter.wrap(context));
    }

    private void init() {
        youtubePlayer = (YouTubePlayerView) findViewById(R.id.video_youtube_portrait_video_view);
        // Runs before configurePlayer adds YoutubeFullscreenListener, so that listener is not
        // attached yet when this switch happens.
        youtubePlayer.enterFullScreen();
        frameLayout = (LinearLayout) findViewById(R.id.video_youtube_portrait_frame_linearLayout);
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * AppConfig.videoList must hold at least one item, or get(0) throws
     * IndexOutOfBoundsException; only item 0 is used.
     */
    private void loadVideoInfo() {
        MainActivity.platform = "Youtube";
        MainActivity.contentType = "Video";
        AppConfig.currentPage = "";
        AppConfig.dataReady = true;
        // streamId is set before configurePlayer, which hands this activity to
        // YoutubeInitListener.
        streamId = AppConfig.videoList.get(0).location;
        AppConfig.vidId = AppConfig.videoList.get(0).vidId;
        AppConfig.currentStreamTitle = AppConfig.videoList.get(0).title;
        AppConfig.videoTitle = AppConfig.videoList.get(0).title;
        AppConfig.currentRoomId = AppConfig.videoList.get(0).username;
        configurePlayer();
        showFragment(new PortraitProductFragment(), "home");
    }

    /**
     * Each step needs youtubePlayer from init; loadVideoInfo is the caller within this class.
     */
    public void configurePlayer() {
        // init youtube player
        youtubePlayer.initialize(new YoutubeInitListener(this), true);
        // full screen listener
        youtubePlayer.addFullScreenListener(new YoutubeFullscreenListener(this));
        //video UI controller (full screen ...)
        youtubePlayer.getPlayerUIController().showYouTubeButton(false);
    }

    private void showFragment(final Fragment fragment, final String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces the fragment in the container; commit schedules the change rather than applying
        // it at once.
        ft.replace(R.id.video_youtube_portrait_frame_linearLayout, fragment, tag);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player as the screen is destroyed; youtubePlayer must not be used after this.
        youtubePlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count whenever the screen returns to the front.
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
        // Forwards each result to the Facebook CallbackManager created in init.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        char num;
        // Page name maps to a code, then the code maps to a fragment. Example: "basic_information"
        // gives 2 and shows PaymentFragment tagged "basic", and "complete" gives 4 and returns to
        // PortraitProductFragment tagged "home". The "" from loadVideoInfo, or any unknown page,
        // finishes the activity, and null throws NullPointerException.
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

}
