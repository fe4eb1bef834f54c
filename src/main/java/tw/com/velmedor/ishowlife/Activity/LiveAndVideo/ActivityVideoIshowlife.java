/*
 * Plays one video taken from the head of the shared AppConfig.videoList, in one of two layouts.
 * The portrait layout carries title, store, follow, like, share, report and comment controls, and
 * the landscape layout hosts a plugin fragment in their place. onCreate restores or resets the
 * full-screen state, picks the layout from AppConfig.fullScreen, binds views in init, fills them
 * and starts the follow, collect, plugin and comment tasks in loadVideoInfo, then hands
 * AppConfig.videoView and the controller to PriceFormatter.setupVideoViewWithController. Much
 * state lives in static fields of AppConfig, MainActivity and this class, so other classes and a
 * re-created instance see the same values. Video callbacks start and stop a one-second progress
 * task on progressHandler, and back presses in landscape walk the fragment pages named by
 * AppConfig.currentPage.
 */
package tw.com.velmedor.ishowlife.Activity.LiveAndVideo;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.video.listeners.HostedHideButtonsTask;
import app.video.listeners.HostedAnimationEndListener;
import app.video.listeners.HostedCountdownTimer;
import app.video.listeners.HostedDismissListener;
import app.video.listeners.HostedExitDialogListener;
import app.video.listeners.HostedHideAnimationListener;
import app.video.listeners.HostedProgressUpdater;
import app.video.listeners.HostedShareDialogListener;
import app.video.listeners.HostedVideoDismissListener;
import app.video.listeners.HostedWidthUpdater;

import app.api.task.CfWarningTask;
import app.api.task.CommentAddTask;
import app.api.task.CommentsTask;
import app.api.task.ConcertDataTask;
import app.api.task.ConcertPreviewTask;
import app.api.task.FollowUserTask;
import app.api.task.VideoCollectTask;

import app.live.ui.CartFragment;
import app.live.ui.VideoConcertFragment;
import app.live.ui.DonateVideoFragment;
import app.live.ui.PaymentFragment;
import app.live.ui.VideoProductFragment;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.ActivityReport;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;
import tw.com.velmedor.ishowlife.Tool.CustomMediaController;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

/**
 * Serves both as the video view's callback target and as the one click listener for every control
 * wired in init; onClick tells them apart by view id.
 */
public class ActivityVideoIshowlife extends AppCompatActivity implements CustomVideoView.VideoViewCallback, View.OnClickListener {


    public final String TAG = ActivityVideoIshowlife.class.getSimpleName();
    /**
     * Set to the current instance in onCreate; onDestroy compares it with this so that destroying
     * an older instance cannot cancel a timer that a newer one still uses.
     */
    public static Activity activity;
    public Handler videoOffTime = new Handler();

    public int loadTime = 1000;
    public FrameLayout playerContainer;
    public int defaultHeight;
    public CustomMediaController mediaController;
    public SimpleDraweeView itemImage;
    public ProgressBar loadingBar;
    public TextView itemTitleText;
    /**
     * Static so the static startCountDown can replace it from any caller and so a running
     * countdown outlives a re-created page.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Bound only in the portrait branch of init, so while in landscape it keeps whatever the last
     * portrait instance assigned.
     */
    public static TextView cutDownText;
    public LinearLayout backLayout;
    public LinearLayout profileLayout;
    public LinearLayout subLayout;
    public LinearLayout messageLayout;
    public LinearLayout pushImageLayout;
    public TextView titleText;
    public TextView playPluginText;
    public TextView watchCountText;
    public TextView videoTitleText;
    public TextView storeText;
    public TextView subText;
    public TextView descriptionText;
    public CircleImageView profileImage;
    public ImageView subImage;
    public EditText commentEdit;
    public RecyclerView commentList;
    /**
     * Captured in onPause only while the video is playing; saved under SEEK_POSITION_KEY and read
     * back in onRestoreInstanceState.
     */
    public int seekPosition;
    /**
     * This and the following video fields are copied from videoList.get(0) in loadVideoInfo and
     * carried across re-creation through onSaveInstanceState.
     */
    public String vidId;
    public String vidUserId;
    public String storeId;
    public String vidTitle;
    public String vidDesc;
    public String storeName;
    public String vidViews;
    public String vidLocation;
    public String vidType;
    public String profileImageUrl;
    /**
     * Raised by enterLandscape; the next portrait run of loadVideoInfo for plugin type "6" clears
     * it instead of starting ConcertPreviewTask, so exactly one preview fetch is skipped.
     */
    public static boolean pendingRefresh;
    /**
     * Raised by onResume while in full screen; a later onResume with displayMode "1" calls
     * setFullscreen(false) and clears it, and resetVideoState clears it too.
     */
    public static boolean fullscreenRestorePending;
    public ImageView likeIcon;
    public ImageView twitterIcon;
    public ImageView facebookIcon;
    public ImageView lineIcon;
    public ImageView warningIcon;
    public ImageView openListImage;
    public boolean loading = false;
    /**
     * Created in init, which onCreate runs before any playback callback; onVideoStarted and
     * onPause use it without a null check.
     */
    public Handler progressHandler;
    public View videoLayout;
    public ImageView coverImage;
    /**
     * Copied from the video's straight field: "0" resizes this page or rotates it to landscape,
     * any other value opens ActivityVideoPortraitIshowLife instead.
     */
    public String displayMode;
    /**
     * Created in each onCreate, passed to LoginDialog and fed every activity result in
     * onActivityResult.
     */
    public static CallbackManager callbackManager;

    /**
     * Treats time as whole seconds: "30" gives a 30000 ms countdown ticking every 1000 ms.
     * Integer.valueOf throws on null or non-numeric text, and the product is int arithmetic, so
     * values above 2147483 seconds wrap before reaching the timer. Any earlier timer is cancelled
     * first so only one runs.
     */
    public static void startCountDown(String time) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new HostedCountdownTimer(Integer.valueOf(time) * 1000, 1000).start();
    }

    /**
     * An empty token shows the login dialog and returns false; the onClick branches that call this
     * return at once on false, so the guarded action is dropped rather than queued.
     */
    public final boolean checkLogin() {
        if (AppConfig.token.isEmpty()) {
            LoginDialog loginDialog = new LoginDialog(this, callbackManager);
            loginDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads only the first entry of AppConfig.videoList and throws if the list is empty. In
     * landscape only displayMode is refreshed, since the other fields come back from the saved
     * bundle and the portrait views are not bound.
     */
    public void loadVideoInfo() {
        // 讀取基本資料
        loading = false;
        if (!AppConfig.fullScreen) {
            vidId = AppConfig.videoList.get(0).vidId;
            AppConfig.vidId = vidId;
            vidTitle = AppConfig.videoList.get(0).title;
            AppConfig.videoTitle = vidTitle;
            vidViews = AppConfig.videoList.get(0).views;
            vidLocation = AppConfig.videoList.get(0).location;
            vidType = AppConfig.videoList.get(0).type;
            AppConfig.videoType = vidType;
            vidUserId = AppConfig.videoList.get(0).userId;
            profileImageUrl = AppConfig.videoList.get(0).storeThumb;
            storeName = AppConfig.videoList.get(0).storeName;
            storeId = AppConfig.videoList.get(0).storeId;
            displayMode = AppConfig.videoList.get(0).straight;
            vidDesc = AppConfig.videoList.get(0).description;
            AppConfig.host = AppConfig.videoList.get(0).username;

            AppConfig.coverImageUrl = AppConfig.videoList.get(0).coverUrl;
            // Only an '&' after index 0 cuts the string: "a.mp4&t=1" becomes "a.mp4". Otherwise,
            // including a leading '&', the text is HTML-decoded, so "a&amp;b" becomes "a&b".
            if (vidLocation.indexOf("&") > 0) {
                vidLocation = vidLocation.substring(0, vidLocation.indexOf("&"));
            } else {
                vidLocation = Html.fromHtml(vidLocation).toString();
            }

            // 更新訂閱狀態
            new FollowUserTask(this, AppConfig.token, vidUserId, "follow", subLayout, subText,
                    true).execute();

            // The "check" action queries the collect state for likeIcon; onClick later reads
            // likeIcon's Integer tag to choose between add and delete.
            new VideoCollectTask(this, AppConfig.token, vidId, "check", likeIcon).execute();

            // Each plugin type sets both flags so no stale value survives from a previous video:
            // "5" turns on donateMode and runs CfWarningTask, "6" turns on isConcertPlugin and
            // runs ConcertDataTask, any other value clears both.
            AppConfig.pluginType = AppConfig.videoList.get(0).plugin;
            if (AppConfig.pluginType.equals("5")) {
                AppConfig.donateMode = true;
                AppConfig.isConcertPlugin = false;
                new CfWarningTask(this, vidId).execute();
            } else if (AppConfig.pluginType.equals("6")) {
                AppConfig.donateMode = false;
                AppConfig.isConcertPlugin = true;
                new ConcertDataTask(this, vidId).execute();
            } else {
                AppConfig.donateMode = false;
                AppConfig.isConcertPlugin = false;
            }

            titleText.setText(vidTitle);
            videoTitleText.setText(vidTitle);
            // Types other than "5" and "6" leave the plugin label as the layout defines it.
            if (AppConfig.pluginType.equals("5")) {
                playPluginText.setText(getResources().getString(R.string.donate_icon_word));
            } else if (AppConfig.pluginType.equals("6")) {
                playPluginText.setText(getResources().getString(R.string.concert_icon_word));
            }
            watchCountText.setText(vidViews);
            // The store thumbnail is center-cropped into the round profile view.
            DrawableTypeRequest requestProfile = Glide.with(this).load(profileImageUrl);
            requestProfile.centerCrop();
            requestProfile.into(profileImage);
            storeText.setText(storeName);
            descriptionText.setText(vidDesc);

            // Only concert videos fetch a preview, and one fetch is skipped after enterLandscape
            // raised pendingRefresh.
            if (AppConfig.pluginType.equals("6")) {
                if (!pendingRefresh) {
                    String postId = AppConfig.videoList.get(0).vidId;
                    new ConcertPreviewTask(this, AppConfig.token, postId, "ishowlife").execute();
                } else {
                    pendingRefresh = false;
                }
            }

        } else {
            displayMode = AppConfig.videoList.get(0).straight;
        }
        AppLog.debug(TAG, "Vid_thumbnail=" + AppConfig.coverImageUrl);

        // Runs in both modes; AppConfig.coverImageUrl is set only in the portrait branch, so
        // landscape shows the URL stored by an earlier portrait load, with R.drawable.background
        // as the fallback when loading fails.
        DrawableTypeRequest request = Glide.with(this).load(AppConfig.coverImageUrl);
        request.error(R.drawable.background);
        request.into(coverImage);
    }

    /**
     * Called from onCreate only on a fresh start without saved state, so a new page opens in
     * portrait at position 0 with no full-screen restore pending.
     */
    public void resetVideoState() {
        AppConfig.fullScreen = false;
        fullscreenRestorePending = false;
        AppConfig.currentPosition = 0;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource and string lookup of this page goes through the context returned by
        // PriceFormatter.wrap.
        super.attachBaseContext(PriceFormatter.wrap(newBase));
    }

    /**
     * Records full screen before the orientation change takes effect, so onCreate and init pick
     * the landscape layout and plugin fragment when the page is built again; pendingRefresh
     * suppresses the next concert preview fetch.
     */
    public void enterLandscape() {
        // 推橫向螢幕影片檢視頁
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppConfig.fullScreen = true;
        pendingRefresh = true;

    }


    /**
     * Its button runs HostedExitDialogListener with this page; onResume shows it for a paid
     * concert video in place of resuming playback.
     */
    public final void showAlreadyPaidDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.already_pay).setPositiveButton("ok", new HostedExitDialogListener(this)).show();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so one of its two buttons must be
     * chosen: the cancel label sits on the positive button and the go-to label on the negative
     * one.
     */
    public void showFacebookErrorDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.video_facebook_error).setPositiveButton(getString(R.string.cancle), new HostedVideoDismissListener(this)).setNegativeButton(getString(R.string.video_goto), new HostedShareDialogListener(this)).setCancelable(false).show();
    }

    /**
     * Returns the animator unstarted so callers can attach an end listener first; each animated
     * int goes to a HostedWidthUpdater bound to the given view.
     */
    public final ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);

        valueAnimator.addUpdateListener(new HostedWidthUpdater(this, view));

        return valueAnimator;
    }

    public Runnable updateRunnable;
    public boolean enabled = true;

    /**
     * Posted one second after playback starts and removed on the pause callback and in onPause;
     * getUpdateProgressTask exposes it to other classes.
     */
    public Runnable updateProgressTask = new HostedProgressUpdater(this);

    @Override
    public void onVideoPaused(MediaPlayer mp) {

        AppLog.info(TAG, "onPause UniversalVideoView callback");
        // Removing callbacks drops any progress update still queued, so none runs while paused.
        if(progressHandler != null){
            progressHandler.removeCallbacks(updateProgressTask);
        }

    }

    /**
     * Replaces whatever sits in player_linearlayout without adding to the back stack, so back
     * navigation goes through onBackPressed and AppConfig.currentPage rather than the fragment
     * manager.
     */
    public final void replaceFragment(Fragment newFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.player_linearlayout, newFragment);
        transaction.commit();

    }

    @Override
    public void onVideoStarted(MediaPlayer mp) {

        AppLog.info(TAG, "onStart UniversalVideoView callback");
        // Schedules the first progress update one second after start; init must already have
        // created progressHandler.
        progressHandler.postDelayed(updateProgressTask, 1000);

        // The button-hiding task is posted to the UI thread because it touches views.
        runOnUiThread(new HostedHideButtonsTask(this));

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        AppLog.info(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        AppLog.info(TAG, "onBufferingStart UniversalVideoView callback");
    }

    // Resize the player and toggle the action bar, or open the portrait player
    @Override
    public void onFullscreenChanged(boolean isFullscreen) {

        // In mode "0" entering full screen stretches the layout to the parent and exiting returns
        // it to defaultHeight, with the action bar hidden only while full. Any other mode reacts
        // only to entering, by opening the portrait player; exiting does nothing here.
        if (displayMode.equals("0")) {
            if (isFullscreen) {
                videoLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            } else {
                videoLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.getLayoutParams().height = defaultHeight;
            }

            // Assigning the same params back makes the view request a new layout, which changing
            // their fields alone does not.
            videoLayout.setLayoutParams(videoLayout.getLayoutParams());

            setActionBarVisible(!isFullscreen);

        } else {
            if (isFullscreen) {
                Intent intent = new Intent(ActivityVideoIshowlife.this, ActivityVideoPortraitIshowLife.class);

                startActivity(intent);

            }
        }

    }


    /**
     * getSupportActionBar returns null when the theme or window has no action bar, as with the
     * no-title window set in onCreate.
     */
    public final void setActionBarVisible(boolean show) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (show) bar.show();
            else bar.hide();
        }
    }

    /**
     * Static so other classes can pause the shared AppConfig.videoView; it does nothing when no
     * video view has been bound.
     */
    public static void pauseVideo() {


        if (AppConfig.videoView != null) {
            AppConfig.videoView.pause();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        progressHandler = new Handler();
        videoLayout = findViewById(R.id.video_ishow_layout);
        // The shared static video view is replaced by each new instance, so static helpers act on
        // the most recently created page.
        AppConfig.videoView = (CustomVideoView) findViewById(R.id.video_ishow_view);
        playerContainer = (FrameLayout) findViewById(R.id.video_ishow_player);
        mediaController = (CustomMediaController) findViewById(R.id.video_ishow_media_controller);
        itemImage = (SimpleDraweeView) findViewById(R.id.video_ishow_item_img);
        loadingBar = (ProgressBar) findViewById(R.id.video_ishow_load);
        itemTitleText = (TextView) findViewById(R.id.video_ishow_item_title);
        pushImageLayout = (LinearLayout) findViewById(R.id.video_ishow_push_img_linearLayout);
        if (AppConfig.fullScreen) {
            if (AppConfig.pluginType.equals("5")) {
                replaceFragment(new DonateVideoFragment());
            } else if (AppConfig.pluginType.equals("6")) {
                replaceFragment(new VideoConcertFragment());
            } else {
                replaceFragment(new VideoProductFragment());
            }
        } else {
            cutDownText = (TextView) findViewById(R.id.video_ishow_cut_down_text);
            backLayout = (LinearLayout) findViewById(R.id.video_ishow_back_linearLayout);
            backLayout.setOnClickListener(this);
            profileLayout = (LinearLayout) findViewById(R.id.video_ishow_profile_linearLayout);
            profileLayout.setOnClickListener(this);
            subLayout = (LinearLayout) findViewById(R.id.video_ishow_sub_linearLayout);
            subLayout.setOnClickListener(this);
            messageLayout = (LinearLayout) findViewById(R.id.video_ishow_message_linearLayout);
            messageLayout.setOnClickListener(this);
            titleText = (TextView) findViewById(R.id.video_ishow_title);
            playPluginText = (TextView) findViewById(R.id.video_ishow_play_plugin_text);
            watchCountText = (TextView) findViewById(R.id.video_ishow_watch_count_text);
            videoTitleText = (TextView) findViewById(R.id.video_ishow_title_text);
            storeText = (TextView) findViewById(R.id.video_ishow_store_text);
            subText = (TextView) findViewById(R.id.video_ishow_sub_text);
            profileImage = (CircleImageView) findViewById(R.id.video_ishow_profile_image);
            subImage = (ImageView) findViewById(R.id.video_ishow_sub_image);
            openListImage = (ImageView) findViewById(R.id.video_ishow_open_list_img);
            openListImage.setOnClickListener(this);
            descriptionText = (TextView) findViewById(R.id.video_ishow_description_text);
            likeIcon = (ImageView) findViewById(R.id.video_ishow_icon_like);
            likeIcon.setOnClickListener(this);
            twitterIcon = (ImageView) findViewById(R.id.video_ishow_icon_twitter);
            twitterIcon.setOnClickListener(this);
            facebookIcon = (ImageView) findViewById(R.id.video_ishow_icon_facebook);
            facebookIcon.setOnClickListener(this);
            lineIcon = (ImageView) findViewById(R.id.video_ishow_icon_line);
            lineIcon.setOnClickListener(this);
            warningIcon = (ImageView) findViewById(R.id.video_ishow_icon_warning);
            warningIcon.setOnClickListener(this);
            commentEdit = (EditText) findViewById(R.id.video_ishow_comment_edit);
            commentList = (RecyclerView) findViewById(R.id.video_ishow_comment_recyclerView);

            // adjust player height in fixed layout mode

            if (MainActivity.isTablet) {
                // On tablets both the outer layout and the player container take
                // MainActivity.videoLargeHeight so the player fills the enlarged area.
                videoLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.getLayoutParams().height = MainActivity.videoLargeHeight;
                videoLayout.setLayoutParams(videoLayout.getLayoutParams());
                playerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                playerContainer.getLayoutParams().height = MainActivity.videoLargeHeight;
                playerContainer.setLayoutParams(playerContainer.getLayoutParams());
            }


        }
        // The cover image exists in both layouts and is bound outside the branch.
        coverImage = (ImageView) findViewById(R.id.image_cover);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook CallbackManager shared with LoginDialog so its
        // login flow can complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 返回到上一頁
        Fragment Return_fragment;
        // In landscape, back steps through the purchase pages by AppConfig.currentPage: cart to
        // product, payment information to cart, basic information to payment, complete to product.
        // Unrecognised page names consume the press and do nothing; in portrait the page simply
        // finishes.
        if (AppConfig.fullScreen) {
            if (AppConfig.currentPage.equals("product")) {
                // A concert video with drawerState 1 leaves the page; every other product-page
                // case rotates back to portrait and clears full screen, so the rebuilt page uses
                // the portrait layout.
                if (AppConfig.pluginType.equals("6") && VideoConcertFragment.drawerState == 1) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    AppConfig.fullScreen = false;
                }
            } else if (AppConfig.currentPage.equals("cart")) {
                Return_fragment = new VideoProductFragment();
                replaceFragment(Return_fragment);
            } else if (AppConfig.currentPage.equals("peyment_information")) {
                Return_fragment = new CartFragment();
                replaceFragment(Return_fragment);
            } else if (AppConfig.currentPage.equals("basic_information")) {
                Return_fragment = new PaymentFragment();
                replaceFragment(Return_fragment);
            } else if (AppConfig.currentPage.equals("web_socket")) {
                // From the socket page, donate videos return to the donate fragment, concert
                // videos leave the page and all others return to the product list.
                if (AppConfig.pluginType.equals("5")) {
                    Return_fragment = new DonateVideoFragment();
                    replaceFragment(Return_fragment);
                } else if (AppConfig.pluginType.equals("6")) {
                    finish();
                } else {
                    Return_fragment = new VideoProductFragment();
                    replaceFragment(Return_fragment);
                }
            } else if (AppConfig.currentPage.equals("complete")) {
                Return_fragment = new VideoProductFragment();
                replaceFragment(Return_fragment);

            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        String url;
        Intent intent;

        switch (v.getId()) {
            case R.id.video_ishow_back_linearLayout:

                finish();

                break;
            case R.id.video_ishow_profile_linearLayout:
                // The store page receives the first video's username and store name as extras.
                String user_username = AppConfig.videoList.get(0).username;
                String profile_nickname = AppConfig.videoList.get(0).storeName;
                intent = new Intent(ActivityVideoIshowlife.this, ActivityStoreDetail.class);
                intent.putExtra("user_username", user_username);
                intent.putExtra("profile_nickname", profile_nickname);
                startActivity(intent);

                break;
            case R.id.video_ishow_sub_linearLayout:
                // 訂閱動作

                if (!checkLogin()) {
                    return;
                }

                String targetUserId = AppConfig.videoList.get(0).userId;
                String follow_action;

                // The request follows the label shown now: a label equal to sub_word sends "add"
                // and any other text sends "delete", with FollowUserTask updating subLayout and
                // subText.
                if (subText.getText().toString().equals(getResources().getString(R.string.sub_word))) {
                    follow_action = "add";
                } else {
                    follow_action = "delete";
                }
                new FollowUserTask(this, AppConfig.token, targetUserId, follow_action, subLayout, subText,
                        true).execute();
                break;
            case R.id.video_ishow_message_linearLayout:
                // 發表留言

                if (!checkLogin()) {
                    return;
                }

                String vId = AppConfig.videoList.get(0).vidId;
                String str = commentEdit.getText().toString();
                // Only an exactly empty field shows the prompt, so whitespace-only text is still
                // posted; on posting, the field is cleared right after the task starts.
                if (str.isEmpty()) {

                    new android.app.AlertDialog.Builder(this).setMessage(R.string.add_video_comment_text).setPositiveButton("ok", new HostedDismissListener(this)).show();
                } else {

                    new CommentAddTask(this, str, vId, commentList).execute();
                    commentEdit.setText("");
                }
                break;
            case R.id.video_ishow_open_list_img:
                // 橫向螢幕觀賞影片

                if (displayMode.equals("0")) {
                    // Mode "0" rotates this page; any other mode opens the portrait player,
                    // matching onFullscreenChanged.
                    enterLandscape();
                } else {
                    intent = new Intent(ActivityVideoIshowlife.this, ActivityVideoPortraitIshowLife.class);

                    startActivity(intent);
                }
                break;
            case R.id.video_ishow_icon_like:
                // 收藏動作

                if (!checkLogin()) {
                    return;
                }

                String curr_vId = AppConfig.videoList.get(0).vidId;
                String like_type;
                // Requires likeIcon's tag to hold an Integer: 1 means collected and sends
                // "delete", any other value sends "add"; a null tag makes the unboxing throw.
                boolean isSelect = (((Integer) likeIcon.getTag()).intValue() == 1);
                if (!isSelect) {
                    like_type = "add";
                } else {
                    like_type = "delete";

                }
                AppLog.debug(TAG, "like_type=" + like_type);
                new VideoCollectTask(this, AppConfig.token, curr_vId, like_type, likeIcon).execute();
                break;
            case R.id.video_ishow_icon_twitter:
                // Twitter分享

                url = AppConfig.videoList.get(0).vidId;
                // The Twitter, Facebook and Line icons run the same call, sharing share_url
                // followed by the video id through PriceFormatter.share.
                PriceFormatter.share(this, getResources().getString(R.string.share_url) + url);

                break;
            case R.id.video_ishow_icon_facebook:
                // Facebook分享

                url = AppConfig.videoList.get(0).vidId;
                PriceFormatter.share(this, getResources().getString(R.string.share_url) + url);

                break;
            case R.id.video_ishow_icon_line:
                // Line分享

                url = AppConfig.videoList.get(0).vidId;
                PriceFormatter.share(this, getResources().getString(R.string.share_url) + url);

                break;
            case R.id.video_ishow_icon_warning:
                // 檢舉動作

                if (!checkLogin()) {
                    return;
                }

                // The report page receives the video id under the key reportUrl.
                String reportUrl = AppConfig.videoList.get(0).vidId;
                intent = new Intent(ActivityVideoIshowlife.this, ActivityReport.class);
                intent.putExtra("reportUrl", reportUrl);
                startActivity(intent);

                break;
        }

    }


    // 視訊影片iShowlife頁面 start
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppLog.debug(TAG, "onCreate");

        // A re-created page takes its video fields and full-screen flag from the bundle written by
        // onSaveInstanceState instead of resetting them.
        if (savedInstanceState != null) {

            AppConfig.fullScreen = savedInstanceState.getBoolean("full_screen");
            vidId = savedInstanceState.getString("vid_id");
            vidUserId = savedInstanceState.getString("vid_user_id");
            storeId = savedInstanceState.getString("store_id");
            vidTitle = savedInstanceState.getString("vid_title");
            vidDesc = savedInstanceState.getString("vid_desc");
            storeName = savedInstanceState.getString("store_name");
            vidViews = savedInstanceState.getString("vid_views");

            vidType = savedInstanceState.getString("vid_type");
            vidLocation = savedInstanceState.getString("vid_location");
            AppConfig.pluginType = savedInstanceState.getString("Vid_Plugin");

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // requestWindowFeature must come before setContentView, which is why the title and
                // full-screen window flags are set here, before the layout is chosen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            AppLog.debug("ResetData", "ResetData");
            resetVideoState();
        }
        // The layout follows AppConfig.fullScreen, which is restored above or cleared by
        // resetVideoState, so init and loadVideoInfo branch on the same flag.
        if (AppConfig.fullScreen) {
            setContentView(R.layout.activity_video_ishowlife_landscape);
            AppLog.debug("Full_Screen XML", "XML");
        } else {
            AppLog.debug("Full_Screen", "XML");
            setContentView(R.layout.activity_video_ishowlife);
        }
        AppConfig.inForeground = true;
        // Marks the shared MainActivity state as an Ishowlife video page with tab 1 and page 0.
        MainActivity.contentType = "Video";
        MainActivity.platform = "Ishowlife";
        AppConfig.dataReady = false;

        Fresco.initialize(this);
        callbackManager = CallbackManager.Factory.create();
        MainActivity.tabIndex = 1;
        MainActivity.pageIndex = 0;

        // Stored before init so other classes and the onDestroy check see this instance.
        activity = this;
        init();

        // Comments load only in portrait, the only layout in which commentList is bound.
        loadVideoInfo();
        if (!AppConfig.fullScreen) {
            new CommentsTask(this, vidId, commentList).execute();


        }
        // In landscape vidLocation comes from the saved bundle, already trimmed or decoded by an
        // earlier loadVideoInfo.
        PriceFormatter.setupVideoViewWithController(AppConfig.videoView, this, mediaController, vidLocation);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rotation recreates the page and the preview countdown runs on into the new one, so it
        // is stopped only when the page is left.
        if (countDownTimer != null && activity == this && isFinishing()) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops progress updates and, only while the video is playing, records the position before
        // pausing it.
        AppConfig.inForeground = false;
        progressHandler.removeCallbacks(updateProgressTask);
        AppLog.info(TAG, "onPause ");
        if (AppConfig.videoView != null && AppConfig.videoView.isPlaying()) {
            seekPosition = AppConfig.videoView.getCurrentPosition();
            AppLog.info(TAG, "onPause seek_position=" + seekPosition);
            AppConfig.videoView.pause();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this after onCreate, so seekPosition is restored only once the page
        // has already set up its views and player.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        AppLog.info(TAG, "onRestoreInstanceState Position=" + seekPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher badge count each time the page is shown.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
        // A paid concert video shows the dialog once and clears the flag, skipping every resume
        // step in the else branch.
        if (AppConfig.pluginType.equals("6") && AppConfig.alreadyPaid) {
            showAlreadyPaidDialog();
            AppConfig.alreadyPaid = false;
        } else {
            if (AppConfig.videoView != null) {
                // AppConfig.currentPosition is scaled by 1000 before seeking, so a value of 12
                // seeks to 12000 ms, and playback restarts at each resume.
                AppConfig.videoView.seekTo(((int) AppConfig.currentPosition) * 1000);
                AppConfig.videoView.start();
            }
            // ActivityProduct can set this flag to close the page as soon as it comes back to the
            // front.
            if (ActivityProduct.shouldFinish) finish();
            // Restoring runs on the first resume after a landscape resume raised the flag, and
            // only for displayMode "1" with a bound video view.
            if (displayMode.equals("1") && fullscreenRestorePending) {
                if (AppConfig.videoView != null) {
                    AppConfig.videoView.setFullscreen(false);
                    fullscreenRestorePending = false;
                }
            }
            if (AppConfig.fullScreen) {
                fullscreenRestorePending = true;
            }
            // facebookShown is an instance field, so the error dialog appears at most once per
            // page instance and again after re-creation.
            if (vidType.equals("facebook") && !facebookShown) {

                facebookShown = true;
                showFacebookErrorDialog();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones onCreate and onRestoreInstanceState read, including the
        // differently cased Vid_Plugin and SEEK_POSITION_KEY.
        outState.putBoolean("full_screen", AppConfig.fullScreen);
        outState.putString("vid_user_id", vidUserId);
        outState.putString("store_id", storeId);
        outState.putString("vid_title", vidTitle);
        outState.putString("vid_desc", vidDesc);
        outState.putString("store_name", storeName);
        outState.putString("vid_views", vidViews);
        outState.putString("vid_type", vidType);
        outState.putString("vid_location", vidLocation);

        outState.putString("vid_id", vidId);
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
        outState.putString("Vid_Plugin", AppConfig.pluginType);

    }

    /**
     * Shrinks the view from 225 dp in landscape or 155 dp in portrait down to 0, with
     * HostedHideAnimationListener attached for the end; at density 2.0 the portrait start is 310
     * px.
     */
    public final void animateCollapse(final View view) {

        int finalHeight;
        if (AppConfig.fullScreen) {
            finalHeight = (int) dpToPx(225, this);
        } else {
            finalHeight = (int) dpToPx(155, this);
        }

        ValueAnimator valueAnimator = createHeightAnimator(view, finalHeight, 0);
        valueAnimator.addListener(new HostedHideAnimationListener(this, view));

        valueAnimator.start();
    }

    /**
     * Makes the item view visible at height 0 and grows it to 225 dp in landscape or 155 dp in
     * portrait, with the image loaded from the parsed URI into the Fresco view; portrait also
     * shrinks the title to 10 sp.
     */
    public void showVideoItem(View itemView, String img, String title) {

        itemView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(img);
        itemImage.setImageURI(uri);
        itemTitleText.setText(title);
        int targetHeight;

        if (AppConfig.fullScreen) {
            targetHeight = (int) dpToPx(225, this);

        } else {
            targetHeight = (int) dpToPx(155, this);
            itemTitleText.setTextSize(10);

        }
        ValueAnimator valueAnimator = createHeightAnimator(itemView, 0, targetHeight);
        valueAnimator.addListener(new HostedAnimationEndListener(this));

        valueAnimator.start();


    }

    /**
     * Multiplies by the display density without rounding: 155 dp at density 3.0 gives 465.0, and
     * callers cast to int, which truncates.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    public static float getDensity(Context context) {

        return context.getResources().getDisplayMetrics().density;
    }

    public boolean facebookShown = false;

    /**
     * This and the next two static helpers let other classes reach an instance's progress task,
     * collapse animation and cover image.
     */
    public static Runnable getUpdateProgressTask(ActivityVideoIshowlife testActivity) {
        return testActivity.updateProgressTask;
    }

    public static void collapseView(ActivityVideoIshowlife testActivity, View view) {
        testActivity.animateCollapse(view);

    }

    public static ImageView getCoverImage(ActivityVideoIshowlife testActivity) {
        return testActivity.coverImage;
    }


}
