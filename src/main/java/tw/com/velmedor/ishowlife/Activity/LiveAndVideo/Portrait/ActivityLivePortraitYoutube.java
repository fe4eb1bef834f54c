/*
 * Plays a portrait live stream in a YouTubePlayerView and shows LiveProductFragment in the frame
 * container as soon as it opens. onCreate copies the first AppConfig.videoList entry into shared
 * static fields and passes its location to PriceFormatter.setupYouTubePlayer. It also wires the
 * tap overlay to YoutubeClickListener. The back key maps AppConfig.currentPage to an earlier
 * fragment or closes the screen, and lifecycle callbacks keep AppConfig.inForeground and
 * AppConfig.isActivityDestroyed current.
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

import app.live.portrait.ui.LiveProductFragment;
import app.live.portrait.ui.VideoViewControl;
import app.live.portrait.ui.YoutubePlayerControl;
import app.live.portrait.ui.YoutubeClickListener;
import app.live.ui.PaymentFragment;
import app.live.ui.CartFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ActivityLivePortraitYoutube extends AppCompatActivity {
    public LinearLayout frameLayout;
    public LinearLayout hideLayout;
    public YouTubePlayerView youtubePlayer;

    /**
     * Static, so the manager from the newest onCreate serves onActivityResult for every instance
     * of this class.
     */
    public static CallbackManager callbackManager = null;
    public String streamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must precede setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_youtube_portrait);
        resetSeekPosition();
        // init comes before loadLiveInfo, which sets up youtubePlayer, and before onClick, which
        // needs hideLayout.
        init();
        loadLiveInfo();
        onClick();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(PriceFormatter.wrap(context));
    }

    private void init() {
        hideLayout = (LinearLayout) findViewById(R.id.live_youtube_portrait_hide_linearLayout);
        // Raises the overlay above its siblings in the same parent, so it draws over the player
        // and gets taps first.
        hideLayout.bringToFront();

        frameLayout = (LinearLayout) findViewById(R.id.live_youtube_portrait_frame_linearLayout);
        youtubePlayer = (YouTubePlayerView) findViewById(R.id.live_youtube_portrait_video_view);
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * AppConfig.videoList must hold at least one item, or get(0) throws
     * IndexOutOfBoundsException; only item 0 is used.
     */
    private void loadLiveInfo() {
        AppConfig.isActivityDestroyed = false;
        MainActivity.platform = "Youtube";
        MainActivity.contentType = "Live";
        AppConfig.currentPage = "";
        AppConfig.dataReady = true;
        streamId = AppConfig.videoList.get(0).location;
        AppConfig.vidId = AppConfig.videoList.get(0).vidId;
        AppConfig.currentStreamTitle = AppConfig.videoList.get(0).title;
        AppConfig.videoTitle = AppConfig.videoList.get(0).title;
        AppConfig.currentRoomId = AppConfig.videoList.get(0).username;
        // streamId must be read from item 0 before this call, because its location is what the
        // player is set up with.
        PriceFormatter.setupYouTubePlayer(youtubePlayer, streamId);
        // Unlike the Ishowlife live screen, the panel is shown at once, tagged "home", which is
        // what the back key restores for "cart".
        showFragment(new LiveProductFragment(), "home");
    }

    private void resetSeekPosition() {
        AppConfig.currentPosition = 0;
    }

    /**
     * replace drops the fragment currently in the container; commit only schedules the change.
     */
    private void showFragment(final Fragment fragment, final String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_youtube_portrait_frame_linearLayout, fragment, tag);
        ft.commit();
    }

    private void onClick() {
        hideLayout.setOnClickListener(new YoutubeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadLiveInfo sets this back to false when the screen is created again.
        AppConfig.isActivityDestroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count each time the screen is shown.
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
        // Hands every result to the Facebook CallbackManager, so SDK flows started here get their
        // outcome.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        char num;
        // The page name selects a code, and the code selects the fragment. Example:
        // "basic_information" gives 2 and shows PaymentFragment tagged "basic". The "" that
        // loadLiveInfo leaves, or any unknown page, finishes the activity, and null throws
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
                showFragment(new LiveProductFragment(), "home");
                break;
            case 1 :
                showFragment(new CartFragment(), "cart");
                break;
            case 2 :
                showFragment(new PaymentFragment(), "basic");
                break;
            case 3 :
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

    public VideoViewControl createListener() {
        // Each call builds a new YoutubePlayerControl bound to this activity.
        return new YoutubePlayerControl(this);
    }

}
