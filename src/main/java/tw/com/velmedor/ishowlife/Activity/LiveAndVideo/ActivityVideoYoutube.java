/*
 * Shows a YouTube video page with its details, comments, follow, like, share and report actions,
 * and a panel that depends on the video's plugin type. onCreate either restores saved fields or
 * resets shared state, then picks the portrait or landscape layout from AppConfig.fullScreen.
 * After that, init binds views, loadVideoData fills fields from the first entry of
 * AppConfig.videoList and starts background tasks, and initPlayer sets up the player. State is
 * shared through static fields of AppConfig, MainActivity and this class, which the helper
 * listeners, timers and tasks receive. init must run before loadVideoData because the landscape
 * layout binds none of the detail views, and loadVideoData only touches them in portrait.
 */
package tw.com.velmedor.ishowlife.Activity.LiveAndVideo;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;

import app.video.listeners.YoutubeWidthUpdater;
import app.video.listeners.YoutubeDismissListener;
import app.video.listeners.YoutubeCountdownTimer;
import app.video.listeners.YoutubeExitDialogListener;
import app.video.listeners.YoutubeFullScreenListener;
import app.video.listeners.YoutubeAnimationEndListener;
import app.video.listeners.YoutubeHideAnimationListener;
import app.video.listeners.YoutubeHideTask;
import app.video.listeners.YoutubePlayerInitializer;
import app.api.task.VideoCollectTask;
import app.api.task.CommentAddTask;
import app.api.task.CfWarningTask;
import app.api.task.CommentsTask;
import app.api.task.ConcertDataTask;
import app.api.task.ConcertPreviewTask;
import app.api.task.FollowUserTask;
import app.live.ui.PaymentFragment;
import app.live.ui.CartFragment;
import app.live.ui.ConcertFragment;
import app.live.ui.VideoConcertFragment;
import app.live.ui.VideoProductFragment;
import app.live.ui.DonateVideoFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.global.LoginDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.velmedor.ishowlife.Activity.ActivityReport;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ActivityVideoYoutube extends AppCompatActivity implements View.OnClickListener{
    public final String TAG = ActivityVideoYoutube.class.getSimpleName();
    /**
     * Set to this instance in each onCreate, so code outside the activity can reach the most
     * recently created one.
     */
    public static Activity currentActivity;
    /**
     * Recreated in each onCreate; ensureLoggedIn hands it to LoginDialog, and onActivityResult
     * feeds it the results.
     */
    public static CallbackManager callbackManager;

    //Back
    public LinearLayout backLayout;

    /**
     * Static so it survives the activity being recreated for a new orientation; switchToLandscape
     * sets it and loadVideoData consumes it once.
     */
    public static boolean rotatedToLandscape;

    //Player
    public YouTubePlayerView youTubePlayerView;
    /**
     * Only bound in the portrait layout; on tablets its height is replaced with
     * MainActivity.videoLargeHeight.
     */
    public FrameLayout playerFrame;
    /**
     * Bound in both layouts, filled with AppConfig.coverImageUrl in loadVideoData and exposed
     * through getCoverImage.
     */
    public ImageView coverImage;

    //推薦相關影片
    public LinearLayout pushImageLayout;
    public SimpleDraweeView itemImage;
    public TextView itemTitleText;
    public Handler handler = new Handler();
    public Runnable pendingRunnable;

    //Video Information
    public LinearLayout profileLayout,subLayout,messageLayout;
    public TextView titleView,titleText,playPluginText;
    /**
     * Static, so it can be reached without an instance; it is bound again on each portrait init
     * and left unbound in full-screen mode.
     */
    public static TextView cutDownText;
    public TextView watchCountText;
    public TextView storeText,subText,descriptionText;
    public CircleImageView profileImage;
    public ImageView likeIcon,twitterIcon,facebookIcon,lineIcon,warningIcon;
    public EditText commentEdit;
    public RecyclerView commentRecyclerView;
    /**
     * Static and shared by all instances: startCountDown replaces it, onPause and onDestroy cancel
     * it, and onResume starts it again.
     */
    public static CountDownTimer countDownTimer;

    //Video 播放器
    public YouTubePlayer videoController;

    //Variable------------------
    public String profileImageUrl,videoTitle,videoDescription,storeName,videoViews,videoType,videoLocation,videoUserId,storeId,
            videoId,pluginStatus;

    /**
     * Portrait only; its click either rotates to landscape or opens the portrait playlist screen,
     * depending on pluginStatus.
     */
    public ImageView openListImage;
    /**
     * True while the portrait playlist screen opened from here is showing; onResume reloads the
     * video and clears it, and resetState clears it on a fresh start.
     */
    public static boolean openingPlaylist = false;
    public static float unitScale;

    //-----------------------------------------------------------------------------------------------------------------------------------
    //dp 轉 px
    public static float dpToPx(float dp, Context context) {
        // Multiplies by the screen density, e.g. 155 dp at density 2.0 gives 310 px and 225 dp
        // gives 450 px.
        return dp * getDensity(context);
    }
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    @Override
    public void attachBaseContext(Context newBase){
        // Every resource lookup made by this activity goes through the context that PriceFormatter
        // returns, since getResources reads from the base context.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }
    //------------------------------------------------------------------------------------
    public final boolean ensureLoggedIn() {
        // An empty token counts as logged out: the login dialog opens and the caller gets false so
        // it returns before sending any request. The subscribe, like, report and comment clicks
        // all pass through here.
        if (AppConfig.token.isEmpty()) {
            new LoginDialog(this, callbackManager).show();
            return false;
        }
        return true;
    }
    //------------------------------------------------------------------------------------
    @SuppressLint("WrongViewCast")
    public void init(){
        // These four views are looked up before the branch, so both layouts use them: the player
        // is initialized and released in either mode, and showVideoCard fills the item image and
        // title.
        pushImageLayout = findViewById(R.id.video_youtube_push_img_linearLayout);
        youTubePlayerView = findViewById(R.id.video_youtube_player_view);
        itemImage = findViewById(R.id.video_youtube_item_img);
        itemTitleText = (findViewById(R.id.video_youtube_item_title));
        //---------------------------------------------------------------------
        if (AppConfig.fullScreen) {
            final Fragment fm;
            if (AppConfig.pluginType.equals("6")){
                // The static connection flag is cleared before a new concert fragment is created.
                ConcertFragment.connected = false;
                fm = new VideoConcertFragment();
            } else if (AppConfig.pluginType.equals("5")) {
                fm = new DonateVideoFragment();
            }else {
                fm = new VideoProductFragment();
            }
            replaceFragment(fm);
        } else {
            // Portrait only: binds the detail views and registers this activity as the click
            // listener for each of them, so onClick dispatches on the view id.
            openListImage = findViewById(R.id.video_youtube_open_list_img);
            backLayout = findViewById(R.id.video_youtube_back_linearLayout);
            profileLayout = findViewById(R.id.video_youtube_profile_linearLayout);
            subLayout = findViewById(R.id.video_youtube_sub_linearLayout);
            messageLayout = findViewById(R.id.video_youtube_message_linearLayout);
            titleView = findViewById(R.id.video_youtube_title);
            cutDownText = findViewById(R.id.video_youtube_cut_down_text);
            playPluginText = findViewById(R.id.video_youtube_play_plugin_text);
            watchCountText = findViewById(R.id.video_youtube_watch_count_text);
            titleText = findViewById(R.id.video_youtube_title_text);
            storeText = findViewById(R.id.video_youtube_store_text);
            subText = findViewById(R.id.video_youtube_sub_text);
            descriptionText = findViewById(R.id.video_youtube_description_text);
            profileImage = findViewById(R.id.video_youtube_profile_image);
            likeIcon = findViewById(R.id.video_youtube_icon_like);
            twitterIcon = findViewById(R.id.video_youtube_icon_twitter);
            facebookIcon = findViewById(R.id.video_youtube_icon_facebook);
            lineIcon = findViewById(R.id.video_youtube_icon_line);
            warningIcon = findViewById(R.id.video_youtube_icon_warning);
            commentEdit = findViewById(R.id.video_youtube_comment_edit);
            commentRecyclerView = findViewById(R.id.video_youtube_comment_recyclerView);

            openListImage.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            profileLayout.setOnClickListener(this);
            subLayout.setOnClickListener(this);
            messageLayout.setOnClickListener(this);
            likeIcon.setOnClickListener(this);
            twitterIcon.setOnClickListener(this);
            facebookIcon.setOnClickListener(this);
            lineIcon.setOnClickListener(this);
            warningIcon.setOnClickListener(this);

            playerFrame = findViewById(R.id.video_youtube_player);
            // Tablets get a full-width player frame with the shared large video height instead of
            // the layout's size.
            if (MainActivity.isTablet) {
                ViewGroup.LayoutParams layoutParams = playerFrame.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = MainActivity.videoLargeHeight;
                playerFrame.setLayoutParams(layoutParams);

            }
        }
        // Looked up after the branch because the cover image exists in both layouts.
        coverImage = findViewById(R.id.image_cover);
    }
    //----------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook CallbackManager so that a login started from
        // LoginDialog reaches its callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onBackPressed() {
        // In full screen, back walks through the fragment pages named by AppConfig.currentPage:
        // cart goes to product, peyment_information goes to cart, basic_information goes to
        // payment, and complete goes to product. web_socket goes to product unless the plugin is
        // "6", in which case the activity finishes. A page not listed does nothing, and outside
        // full screen the activity finishes.
        if (AppConfig.fullScreen) {
            if(AppConfig.currentPage.equals("product")) {
                // On the product page of a concert video whose drawer state is 1, back closes the
                // activity instead of leaving full screen.
                if (AppConfig.pluginType.equals("6") && VideoConcertFragment.drawerState == 1) {
                    finish();
                    return;
                }
                // fullScreen is cleared right after the request, so if the activity is recreated
                // for portrait, onSaveInstanceState stores false and onCreate picks the portrait
                // layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AppConfig.fullScreen = false;
                //-----------------------------------------------------------------------------
            } else if (AppConfig.currentPage.equals("cart")) {
                Fragment fragment = new VideoProductFragment();
                replaceFragment(fragment);
            } else if (AppConfig.currentPage.equals("peyment_information")) {
                Fragment fragment = new CartFragment();
                replaceFragment(fragment);
            } else if (AppConfig.currentPage.equals("basic_information")) {
                Fragment fragment = new PaymentFragment();
                replaceFragment(fragment);
            } else if (AppConfig.currentPage.equals("web_socket")) {
                if (!AppConfig.pluginType.equals("6")) {
                    Fragment fragment = new VideoProductFragment();
                    replaceFragment(fragment);
                } else
                    finish();
            } else if (AppConfig.currentPage.equals("complete")) {
                Fragment fragment = new VideoProductFragment();
                replaceFragment(fragment);
            }
        }else
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_youtube_back_linearLayout:
                finish();
                break;
            case R.id.video_youtube_open_list_img:
                // Status "0" rotates to landscape; any other value opens the portrait playlist
                // screen and sets openingPlaylist so onResume reloads the video on return.
                if (pluginStatus.equals("0"))
                    switchToLandscape();
                else {
                    openingPlaylist = true;
                    startActivity(new Intent(this, ActivityVideoPortraitYoutube.class));

                }
                break;
            case R.id.video_youtube_profile_linearLayout:
                // The store page is opened with the username and nickname of the first video in
                // the list.
                String userName = AppConfig.videoList.get(0).username;
                String nickName = AppConfig.videoList.get(0).nickname;
                Intent myIntent = new Intent(ActivityVideoYoutube.this, ActivityStoreDetail.class);
                myIntent.putExtra("user_username", userName);
                myIntent.putExtra("profile_nickname", nickName);
                startActivity(myIntent);
                break;
            case R.id.video_youtube_sub_linearLayout:
                if (!ensureLoggedIn()) return;
                String others_member_index = AppConfig.videoList.get(0).userId;
                // The subscription state is read from the button label: if it still shows the
                // sub_word text the action is "add", otherwise "delete".
                boolean isSub = subText.getText().toString().equals(getResources().getString(R.string.sub_word));
                String sub_act = isSub ? "add" : "delete";
                new FollowUserTask(ActivityVideoYoutube.this, AppConfig.token, others_member_index, sub_act, subLayout, subText, true)
                        .execute();
                break;
            case R.id.video_youtube_icon_like:
                if (!ensureLoggedIn()) return;
                String vId = AppConfig.videoList.get(0).vidId;
                // The icon's tag holds 1 when the video is liked, so tag 1 sends "delete" and any
                // other value sends "add".
                boolean isLiked = !((int)likeIcon.getTag() == 1);
                String fav_act = isLiked ? "add" : "delete";
                new VideoCollectTask(ActivityVideoYoutube.this, AppConfig.token,
                        vId, fav_act, likeIcon).execute();
                break;
            case R.id.video_youtube_icon_twitter:
                // All three share icons send the same text, the share_url string followed by the
                // video's vidId.
                String link_twitter = AppConfig.videoList.get(0).vidId;
                PriceFormatter.shareText(this,getResources()
                        .getString(R.string.share_url)+link_twitter);
                break;
            case R.id.video_youtube_icon_facebook:
                String link_facebook = AppConfig.videoList.get(0).vidId;
                PriceFormatter.shareText(this,getResources()
                        .getString(R.string.share_url)+link_facebook);
                break;
            case R.id.video_youtube_icon_line:
                String link_line = AppConfig.videoList.get(0).vidId;
                PriceFormatter.shareText(this,getResources()
                        .getString(R.string.share_url)+link_line);
                break;
            case R.id.video_youtube_icon_warning:

                if (!ensureLoggedIn()) return;

                // The report screen receives the vidId under the "reportUrl" extra.
                String reportUrl = AppConfig.videoList.get(0).vidId;
                Intent intent = new Intent(this, ActivityReport.class);
                intent.putExtra("reportUrl", reportUrl);
                startActivity(intent);
                break;
            case R.id.video_youtube_message_linearLayout:
                if (!ensureLoggedIn()) return;
                String vid = AppConfig.videoList.get(0).vidId;
                String message = commentEdit.getText().toString();
                // Any non-empty text, including spaces only, is posted and the box is cleared;
                // empty text only shows a dialog.
                if (!message.isEmpty()) {
                    new CommentAddTask(ActivityVideoYoutube.this, message, vid, commentRecyclerView).execute();
                    commentEdit.setText("");
                } else {
                    new AlertDialog.Builder(ActivityVideoYoutube.this)
                            .setMessage(R.string.add_video_comment_text)
                            .setPositiveButton("ok", new YoutubeDismissListener(this)).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.debug(TAG, "onCreate");
        // Restores the keys that onSaveInstanceState writes, including the shared fullScreen and
        // pluginType. Without a saved bundle, resetState clears full screen, the playlist flag and
        // the saved position. requestWindowFeature must be called before setContentView, which is
        // why the full-screen window flags are set here.
        if (savedInstanceState != null) {

            AppConfig.fullScreen = savedInstanceState.getBoolean("full_screen");
            videoId = savedInstanceState.getString("vid_id");
            videoUserId = savedInstanceState.getString("vid_user_id");
            storeId = savedInstanceState.getString("store_id");
            videoTitle = savedInstanceState.getString("vid_title");
            videoDescription = savedInstanceState.getString("vid_desc");
            storeName = savedInstanceState.getString("store_name");
            videoViews = savedInstanceState.getString("vid_views");
            videoType = savedInstanceState.getString("vid_type");
            videoLocation = savedInstanceState.getString("vid_location");
            AppConfig.pluginType = savedInstanceState.getString("Vid_Plugin");

            if (AppConfig.fullScreen) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else resetState();

        // The layout follows the fullScreen value that was just restored or reset, so one activity
        // serves both orientations.
        setContentView(AppConfig.fullScreen ? R.layout.activity_video_youtube_landscape : R.layout.activity_video_youtube);
        AppConfig.inForeground = true;

        MainActivity.contentType = "Video";
        MainActivity.platform = "Youtube";

        // Shared flags are reset to mark this screen as the video page: data not ready, drawer
        // closed, video active and live inactive.
        AppConfig.dataReady = false;
        VideoConcertFragment.drawerState = 0;
        MainActivity.videoState = 1;
        MainActivity.liveState = 0;


        currentActivity = this;
        callbackManager = CallbackManager.Factory.create();
        // Fresco backs the SimpleDraweeView that showVideoCard loads by URI.
        Fresco.initialize(this);

        // init has to run before loadVideoData, which writes into the views that init binds.
        init();

        loadVideoData();

        if (!AppConfig.fullScreen) {
            // Comments are only loaded in portrait, because the comment list is bound only there;
            // videoId comes from loadVideoData.
            new CommentsTask(ActivityVideoYoutube.this, videoId, commentRecyclerView).execute();
        }
        initPlayer();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and stops the shared timer so its ticks stop after the screen is
        // gone.
        youTubePlayerView.release();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
    public boolean playbackEnabled = true;
    @Override
    public void onPause() {
        super.onPause();
        // Marks the app as in the background and stops the shared countdown; onResume starts it
        // again.
        AppConfig.inForeground = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count each time the screen returns.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;

        // A concert video that has already been paid for shows the exit dialog and clears the
        // flag, then returns before the timer restart, the finish check and the playlist reload.
        if (AppConfig.pluginType.equals("6") && AppConfig.alreadyPaid) {
            showAlreadyPaidDialog();
            AppConfig.alreadyPaid = false;
            return;
        } else {
            if (countDownTimer != null)
                countDownTimer.start();
        }
        // Closes this screen as well when the static flag in ActivityProduct asks for it.
        if (ActivityProduct.shouldFinish)
            finish();

        //回Video
        if (pluginStatus.equals("1") && openingPlaylist) {
            // After coming back from the portrait playlist, the video is reloaded at the position
            // kept in AppConfig.currentPosition.
            videoController.loadVideo(videoLocation, AppConfig.currentPosition);
            openingPlaylist = false;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every key written here is read back in onCreate; pluginStatus is not saved because
        // loadVideoData reads it again from the video list.
        outState.putBoolean("full_screen", AppConfig.fullScreen);

        outState.putString("vid_user_id", videoUserId);
        outState.putString("store_id", storeId);
        outState.putString("vid_title", videoTitle);
        outState.putString("vid_desc", videoDescription);
        outState.putString("store_name", storeName);
        outState.putString("vid_views", videoViews);
        outState.putString("vid_type", videoType);
        outState.putString("vid_location", videoLocation);
        outState.putString("vid_id", videoId);
        outState.putString("Vid_Plugin", AppConfig.pluginType);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    //讀取影片資料---------------
    public void loadVideoData() {

        // In portrait all fields come from the first list entry, and several are mirrored into
        // AppConfig for the fragments and tasks.
        if (!AppConfig.fullScreen) {
            videoId = AppConfig.videoList.get(0).vidId;
            AppConfig.vidId = videoId;
            videoTitle = AppConfig.videoList.get(0).title;
            AppConfig.videoTitle = videoTitle;
            videoViews = AppConfig.videoList.get(0).views;
            videoLocation = AppConfig.videoList.get(0).location;
            videoType = AppConfig.videoList.get(0).type;
            AppConfig.videoType = videoType;
            videoUserId = AppConfig.videoList.get(0).userId;
            profileImageUrl = AppConfig.videoList.get(0).storeThumb;
            storeName = AppConfig.videoList.get(0).nickname;
            storeId = AppConfig.videoList.get(0).storeId;
            pluginStatus = AppConfig.videoList.get(0).plugin;
            videoDescription = AppConfig.videoList.get(0).description;
            AppConfig.pluginType = AppConfig.videoList.get(0).plugin;
            AppConfig.host = AppConfig.videoList.get(0).username;
            AppConfig.coverImageUrl = AppConfig.videoList.get(0).coverUrl;


            // Reduces the location to a bare video id. For example, "…?v=abc123&t=10" has "v="
            // after index 0, so the text after "v=" becomes "abc123&t=10" and is then cut at "&"
            // to "abc123". A location ending in youtu.be/abc123 skips the 9 characters of
            // "youtu.be/". Anything else is treated as HTML and decoded to plain text; a match at
            // index 0 is not counted.
            if (videoLocation.indexOf("v=") > 0) {
                videoLocation = videoLocation.substring(videoLocation.indexOf("v=") + 2);
                if (videoLocation.indexOf("&") > 0)
                    videoLocation = videoLocation.substring(0, videoLocation.indexOf("&"));
            } else if (videoLocation.indexOf("&") > 0)
                videoLocation = videoLocation.substring(0, videoLocation.indexOf("&"));
            else if (videoLocation.indexOf("youtu.be") > 0)
                videoLocation = videoLocation.substring(videoLocation.indexOf("youtu.be") + 9);
            else videoLocation = Html.fromHtml(videoLocation).toString();

            //follow
            new FollowUserTask(ActivityVideoYoutube.this, AppConfig.token, videoUserId, "follow", subLayout, subText, true)
                    .execute();
            //like
            new VideoCollectTask(ActivityVideoYoutube.this, AppConfig.token, videoId, "check", likeIcon).execute();

            // The plugin type sets the shared donate and concert flags. Type "5" starts
            // CfWarningTask, type "6" starts ConcertDataTask, and other types clear both flags.
            if (AppConfig.pluginType.equals("5")) {
                //贊助
                AppConfig.donateMode = true;
                AppConfig.isConcertPlugin = false;
                new CfWarningTask(ActivityVideoYoutube.this, videoId).execute();

            } else if (AppConfig.pluginType.equals("6")) {
                //演唱會
                AppConfig.donateMode = false;
                AppConfig.isConcertPlugin = true;
                new ConcertDataTask(ActivityVideoYoutube.this, videoId).execute();

            } else {
                AppConfig.donateMode = false;
                AppConfig.isConcertPlugin = false;

            }
            // The title appears in two places in the portrait layout.
            titleView.setText(videoTitle);
            titleText.setText(videoTitle);

            // Only plugin types "5" and "6" get a label; other types keep the layout's default
            // text.
            if (AppConfig.pluginType.equals("5")) {
                playPluginText.setText(getResources().getString(R.string.donate_icon_word));
            } else if (AppConfig.pluginType.equals("6")) {
                playPluginText.setText(getResources().getString(R.string.concert_icon_word));
            }
            watchCountText.setText(videoViews);
            // The store's thumbnail is loaded into the round profile view, center-cropped.
            DrawableTypeRequest _profileImageUrl = Glide.with(this).load(profileImageUrl);
            _profileImageUrl.centerCrop();
            _profileImageUrl.into(profileImage);
            storeText.setText(storeName);
            descriptionText.setText(videoDescription);

            // The concert preview is skipped once after returning from landscape.
            // switchToLandscape sets the flag, the landscape load goes through the else branch,
            // and the next portrait load clears it, so a later load requests the preview again.
            if (AppConfig.pluginType.equals("6")) {
                if (!rotatedToLandscape) {
                    // This local value is the same vidId that the field videoId already holds.
                    String videoId = AppConfig.videoList.get(0).vidId;
                    new ConcertPreviewTask(ActivityVideoYoutube.this, AppConfig.token, videoId, "youtube").execute();
                } else rotatedToLandscape = false;
            }
        } else {
            // In full screen only the plugin status is refreshed; the other fields were restored
            // from the saved bundle.
            pluginStatus = AppConfig.videoList.get(0).plugin;
        }

        // The cover loads in both modes and falls back to the background drawable if loading
        // fails.
        DrawableTypeRequest imageRequest = Glide.with(this).load(AppConfig.coverImageUrl);
        imageRequest.error(R.drawable.background);
        imageRequest.centerCrop();
        imageRequest.into(coverImage);
    }

    public void initPlayer() {

        // The player enters full screen right away when the activity was created in landscape
        // mode, and the YouTube button is hidden.
        youTubePlayerView.initialize(new YoutubePlayerInitializer(this), true);
        if (AppConfig.fullScreen)
            youTubePlayerView.enterFullScreen();
        youTubePlayerView.addFullScreenListener(new YoutubeFullScreenListener(this));
        youTubePlayerView.getPlayerUIController().showYouTubeButton(false);

    }


    /**
     * Called only on a fresh start, so a restored activity keeps its full-screen state and
     * playlist flag.
     */
    public void resetState() {
        AppConfig.fullScreen = false;
        openingPlaylist = false;
        AppConfig.currentPosition = 0;
    }

    /**
     * The seconds string is parsed as an integer, so "30" runs 30000 ms with a tick each 1000 ms;
     * text that is not a number makes Integer.valueOf throw NumberFormatException. Any running
     * timer is cancelled first, so only one shared timer ticks.
     */
    public static void startCountDown(String seconds) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new YoutubeCountdownTimer(Integer.valueOf(seconds) * 1000, 1000).start();
    }

    public void switchToLandscape() {
        // Requests landscape and marks full screen, so the recreated activity picks the landscape
        // layout and loadVideoData skips the next concert preview.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppConfig.fullScreen = true;
        rotatedToLandscape = true;
    }

    /**
     * These static wrappers let the helper listeners reach members through the activity they hold.
     */
    public static ImageView getCoverImage(ActivityVideoYoutube activity) {
        return activity.coverImage;
    }

    public static void collapseViewOf(ActivityVideoYoutube activity, View mView) {
        activity.collapseView(mView);
    }

    public static void scheduleDelayedOf(ActivityVideoYoutube activity) {
        activity.scheduleDelayedTask();
    }

    public final void scheduleDelayedTask() {
        // YoutubeHideTask runs once on the main thread 3000 ms after each call.
        new Handler(getMainLooper()).postDelayed(new YoutubeHideTask(this), 3000);
    }

    public final void showAlreadyPaidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The button's listener receives this activity, so the dialog can act on the screen it
        // belongs to.
        builder.setMessage(R.string.already_pay).setPositiveButton("ok", new YoutubeExitDialogListener(this));

        builder.show();
    }

    /**
     * Produces int values from start to end; YoutubeWidthUpdater receives each value for the given
     * view.
     */
    public final ValueAnimator createSizeAnimator(View mView, int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new YoutubeWidthUpdater(this, mView));
        return mAnimator;
    }

    public final void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call replaces whatever fragment player_linearlayout holds, without adding to the
        // back stack, which is why onBackPressed rebuilds the previous page itself.
        transaction.replace(R.id.player_linearlayout, fragment);
        transaction.commit();
    }

    /**
     * Shows the card, loads its image by URI and sets the title, then animates its size from 0 to
     * 225 dp in full screen or 155 dp in portrait. At density 3.0 that is 675 or 465 px. In
     * portrait the title text is also set to 10 sp.
     */
    public void showVideoCard(View view, String imgUrl, String videoTitle) {
        view.setVisibility(View.VISIBLE);

        final Uri uri = Uri.parse(imgUrl);
        itemImage.setImageURI(uri);

        itemTitleText.setText(videoTitle);

        int toValue;
        if (AppConfig.fullScreen)
            toValue = (int) dpToPx(225, this);
        else {
            toValue = (int)dpToPx(155, this);
            itemTitleText.setTextSize(10);
        }

        ValueAnimator animator = createSizeAnimator(view, 0, toValue);
        animator.addListener(new YoutubeAnimationEndListener(this));
        animator.start();
    }
    /**
     * Runs the same size animation in reverse, from the full-screen or portrait target down to 0,
     * and YoutubeHideAnimationListener is given the view at the end.
     */
    public final void collapseView(View mView) {
        int toValue;

        if (AppConfig.fullScreen)
            toValue = (int)dpToPx(225, this);
        else
            toValue = (int) dpToPx(155, this);

        ValueAnimator mValueAnimator = createSizeAnimator(mView, toValue, 0);
        mValueAnimator.addListener(new YoutubeHideAnimationListener(this, mView));
        mValueAnimator.start();
    }


}
