/*
 * Shows the page for an upcoming live video, built from the first entry of AppConfig.videoList:
 * title, cover, store avatar, view count, description, a horizontal list of AppConfig.orderItems
 * and a countdown to the entry's start time. onCreate finds the views, fills them, starts server
 * checks of the follow and like status, and then registers one click handler. That handler routes
 * by view id to store details, follow toggling, like toggling, sharing and reporting; follow, like
 * and report first pass through requireLogin. The countdown is cancelled in onPause and rebuilt
 * from the current clock in onResume. CreateOrderTask posts an order and, on success, replaces the
 * page with a credit card fragment.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.joda.time.format.DateTimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.listeners.LiveNoticeCountdown;
import app.listeners.LiveNoticeExitListener;
import app.listeners.LiveNoticeClickListener;
import app.shop.ui.NoticeCommodityAdapter;
import app.api.task.VideoCollectTask;
import app.api.task.FollowUserTask;
import app.live.ui.CreditCardFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.global.LoginDialog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

/**
 * Screen for an upcoming live video. Every handler reads AppConfig.videoList.get(0), so that
 * list must hold at least one entry while this activity is alive.
 */
public class ActivityLiveNotice extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public LinearLayout subLayout;
    public LinearLayout pushImageLayout;
    public LinearLayout profileLayout;
    public RecyclerView itemRecycler;
    public NoticeCommodityAdapter itemAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public TextView videoTitleText;
    public TextView playPluginText;
    public TextView watchCountText;
    public TextView titleText;
    public TextView storeText;
    public TextView subText;
    public TextView descriptionText;
    public DigitalText comingSoonText;
    public ImageView coverImage;
    public CircleImageView profileImage;
    public ImageView likeIcon;
    public ImageView twitterIcon;
    public ImageView facebookIcon;
    public ImageView lineIcon;
    public ImageView warningIcon;

    /**
     * Created in startCountDown, first reached through bindLiveInfo in onCreate. It is cancelled
     * in onPause and onDestroy and replaced in onResume, so only one countdown runs at a time.
     */
    public CountDownTimer countDownTimer;

    /**
     * Static entry point that lets other classes, such as the countdown, open the time-up dialog
     * on a given instance.
     */
    public static void onTimeUp(ActivityLiveNotice context) {
        context.showTimeUpDialog();
    }

    /**
     * Set in onPause and cleared in onResume. It keeps the first onResume after onCreate from
     * starting a second countdown, because bindLiveInfo has already started one.
     */
    public boolean resumedFromPause = false;
    /**
     * Created in onCreate before setupListeners, so it exists before any click can reach
     * requireLogin. It is shared by every LoginDialog and by onActivityResult.
     */
    public CallbackManager callbackManager;

    /**
     * Returns true when a token is present. With an empty token it opens the login dialog and
     * returns false, and each gated click handler then returns without acting.
     */
    public final boolean requireLogin() {
        if (AppConfig.token.isEmpty()) {
            LoginDialog myDialog = new LoginDialog(this,callbackManager);
            myDialog.show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context through PriceFormatter before the activity uses it, so resources
        // and formatting come from the wrapped context.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Posts an order for AppConfig.vidId with payment "1". The result is the order number,
     * or null when the status is not "true" or any step throws.
     */
    public class CreateOrderTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... urls) {
            // Stays null unless the server reports success, so both the failure branch and any
            // exception lead to a null result and onPostExecute does nothing.
            String venderorder_num = null;

            HttpClient client = new DefaultHttpClient();
            try {
                //httpPost
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_concertorder));
                // Only the token, AppConfig.vidId and a fixed payment value of "1" are sent; the
                // shown video entry's own vidId is not used here.
                List<NameValuePair> params = new ArrayList<>(2);
                params.add(new BasicNameValuePair("token", AppConfig.token));
                params.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                params.add(new BasicNameValuePair("payment", "1"));
                post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

                HttpResponse response = client.execute(post);
                HttpEntity resEntity = response.getEntity();
                final String responseText = EntityUtils.toString(resEntity, "UTF-8");
                AppLog.log("CreatOrderApi", responseText);

                JSONObject jsonResult = new JSONObject(responseText);
                // Both global order lists are emptied as soon as the response parses as JSON,
                // whether or not the status then reports success.
                AppConfig.orderItemList.clear();
                AppConfig.orderDetailList.clear();

                String status = jsonResult.getString("status");
                // Only the exact string "true" counts as success; any other status, or a missing
                // key (which throws and is caught), yields null.
                if (status.equals("true")) {
                    venderorder_num = jsonResult.getString("concertorder_num");
                } else {
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early return and exceptions, so the client's
                // connections are always released.
                client.getConnectionManager().shutdown();
            }
            return venderorder_num;
        }

        @Override
        public void onPostExecute(String venderorder_num) {
            if (venderorder_num != null) {
                Bundle fragment_bundle = new Bundle();
                fragment_bundle.putString("order_id", venderorder_num);

                // Hides the notice content and header and shows the player container, which the
                // credit card fragment then fills.
                findViewById(R.id.layout_main).setVisibility(View.GONE);
                findViewById(R.id.live_notice_header_layout).setVisibility(View.GONE);
                findViewById(R.id.player_linearlayout).setVisibility(View.VISIBLE);

                // The plugin and username of the current video are copied into AppConfig before
                // the fragment is created.
                AppConfig.pluginType = AppConfig.videoList.get(0).plugin;
                AppConfig.host = AppConfig.videoList.get(0).username;
                AppLog.log("CreatOrderApi:", "in_vid_plugin=" + AppConfig.pluginType + ",user_username=" + AppConfig.host);

                Fragment mFragment = new CreditCardFragment();
                mFragment.setArguments(fragment_bundle);
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.player_linearlayout, mFragment);

                // Allows the commit even when the task finishes after the activity has saved its
                // state, where a plain commit would throw.
                mFragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * endTime is in Unix seconds, so it is multiplied by 1000 for Date. Both times are formatted
     * to second precision and parsed back with Joda, which drops milliseconds before the
     * difference is taken. For example, with now at 12:00:00.700 and endTime at 12:01:30, the
     * result is 90 seconds, and the timer runs for 90000 ms with a tick every 1000 ms.
     */
    public void startCountDown(long endTime) {
        Date endDate = new Date(endTime * 1000);
        SimpleDateFormat dateFormated =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDateFinal = dateFormated.format(endDate);

        Date currentDate = new Date();
        SimpleDateFormat dateFormated2 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDateStart = dateFormated2.format(currentDate);

        DateTime startTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedDateStart);
        DateTime estTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedDateFinal);
        // The date and time labels use the default locale and time zone and are handed to the
        // countdown for display.
        String openingDate = (new SimpleDateFormat("MM/dd")).format(new Date(endTime * 1000));
        String openingTime = (new SimpleDateFormat("HH:mm")).format(new Date(endTime * 1000));
        // Negative when the start time has already passed; CountDownTimer.start finishes at once
        // for a non-positive duration.
        int seconds = Seconds.secondsBetween(startTime, estTime).getSeconds();

        countDownTimer
                = new LiveNoticeCountdown(ActivityLiveNotice.this,
                seconds * 1000L,
                1000L,
                openingDate,
                openingTime
        );
        countDownTimer.start();
    }

    /**
     * Must run before bindLiveInfo and setupListeners, which use every field set here.
     */
    public void init() {
        backLayout = (LinearLayout) findViewById(R.id.live_notice_back_image);
        subLayout = (LinearLayout) findViewById(R.id.live_notice_sub_linearLayout);
        pushImageLayout = (LinearLayout) findViewById(R.id.live_notice_push_img_linearlayout);
        profileLayout = (LinearLayout) findViewById(R.id.live_notice_profile_linearLayout);
        itemRecycler = (RecyclerView) findViewById(R.id.live_notice_item_recycler);
        videoTitleText = (TextView) findViewById(R.id.live_notice_video_title);
        playPluginText = (TextView) findViewById(R.id.live_notice_play_plugin_text);
        watchCountText = (TextView) findViewById(R.id.live_notice_watch_count_text);
        titleText = (TextView) findViewById(R.id.live_notice_title_text);
        storeText = (TextView) findViewById(R.id.live_notice_store_text);
        subText = (TextView) findViewById(R.id.live_notice_sub_text);
        descriptionText = (TextView) findViewById(R.id.live_notice_description_text);
        comingSoonText = (DigitalText) findViewById(R.id.live_notice_coming_soon);
        coverImage = (ImageView) findViewById(R.id.live_notice_cover_image);
        profileImage = (CircleImageView) findViewById(R.id.live_notice_profile_image);
        likeIcon = (ImageView) findViewById(R.id.live_notice_icon_like);
        twitterIcon = (ImageView) findViewById(R.id.live_notice_icon_twitter);
        facebookIcon = (ImageView) findViewById(R.id.live_notice_icon_facebook);
        lineIcon = (ImageView) findViewById(R.id.live_notice_icon_line);
        warningIcon = (ImageView) findViewById(R.id.live_notice_icon_warning);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook callback manager so that a login started from
        // LoginDialog can complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_notice_back_image:
                finish();
                break;

            case R.id.live_notice_profile_linearLayout:

                // store username
                String store_username_str = AppConfig.videoList.get(0).username;
                // store nickname
                String store_nickname_str = AppConfig.videoList.get(0).nickname;

                Intent intent = new Intent(this, ActivityStoreDetail.class);
                intent.putExtra("user_username", store_username_str);
                intent.putExtra("profile_nickname", store_nickname_str);
                startActivity(intent);

                break;

            case R.id.live_notice_sub_linearLayout:


                // Returns from onClick at once when no token is present, so no follow request is
                // sent.
                if (!requireLogin()) {
                    return;
                }
               
                String user_username_str = AppConfig.videoList.get(0).username;
                String action ="";

                // The follow action is chosen from the button label: when subText shows the
                // R.string.sub_word text the user is not following yet, so "add" is sent; any
                // other label sends "delete". FollowUserTask receives subLayout and subText so
                // that it can update them.
                if ((subText.getText().toString()).equals(getResources().getString(R.string.sub_word))) {
                    action = "add";
                } else {
                    action = "delete";
                }
                
                FollowUserTask followTask = new FollowUserTask (ActivityLiveNotice.this, AppConfig.token, user_username_str, action,subLayout, subText, true);
                followTask.execute();

                break;

            case R.id.live_notice_icon_like:

                if (!requireLogin()) {
                    return;
                }

                String vidIdStr = AppConfig.videoList.get(0).vidId;
                // The like state is read from the icon's tag, which must hold an Integer when the
                // icon is clicked: 1 means already liked and sends "delete", and any other value
                // sends "add".
                int likeStatusNum = (int) likeIcon.getTag();
                String likeStatusStr = "";
                Boolean likeStatus = (likeStatusNum == 1) ? true : false;

               

                if ((!likeStatus)) {
                    likeStatusStr = "add";
                } else {
                    likeStatusStr = "delete";
                }

                VideoCollectTask task = new VideoCollectTask(ActivityLiveNotice.this, AppConfig.token, vidIdStr, likeStatusStr, likeIcon);
                task.execute();

                break;

            case R.id.live_notice_icon_twitter:
               

                // The Twitter, Facebook and LINE icons all share the same link, R.string.share_url
                // followed by the video's vidId, through PriceFormatter.share.
                PriceFormatter.share(ActivityLiveNotice.this, getResources().getString(R.string.share_url) + AppConfig.videoList.get(0).vidId);
                break;

            case R.id.live_notice_icon_facebook:
                
                PriceFormatter.share(ActivityLiveNotice.this, getResources().getString(R.string.share_url) + AppConfig.videoList.get(0).vidId);
                break;

            case R.id.live_notice_icon_line:


                PriceFormatter.share(ActivityLiveNotice.this, getResources().getString(R.string.share_url) + AppConfig.videoList.get(0).vidId);
                break;

            case R.id.live_notice_icon_warning:


                if (!requireLogin()) {
                    return;
                }

                // The extra named reportUrl carries the bare vidId, not a full URL.
                String reportUrl = AppConfig.videoList.get(0).vidId;

                Intent reportIntent = new Intent(this, ActivityReport.class);
                reportIntent.putExtra("reportUrl", reportUrl);
                startActivity(reportIntent);

                break;
        }
    }

    /**
     * The order matters: views must be found before bindLiveInfo fills them and starts the tasks
     * that update them, and callbackManager must exist before setupListeners makes requireLogin
     * reachable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_notice);
        AppConfig.inForeground = true;
        init();
        bindLiveInfo();
        setupRecycler();
        callbackManager = CallbackManager.Factory.create();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is always set by this point because onCreate starts the countdown through
        // bindLiveInfo.
        countDownTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        // The countdown is stopped while hidden; onResume builds a new one from the current clock
        // instead of continuing the old one.
        resumedFromPause = true;
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;

        if (resumedFromPause) {
            // Recomputes the remaining seconds from the stored start time, so time spent paused is
            // counted. For example, 300 s left at pause and 120 s away gives a 180 s countdown.
            startCountDown(Long.valueOf(AppConfig.videoList.get(0).startTime));
            resumedFromPause = false;
        }

        // A flag set elsewhere by ActivityProduct closes this page as soon as it comes back to the
        // foreground.
        if (ActivityProduct.shouldFinish) {
            finish();
        }

    }

    /**
     * Not cancellable, so the only way out is the single button, whose LiveNoticeExitListener
     * receives this activity.
     */
    public final void showTimeUpDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.live_time_up_word))
                .setPositiveButton("Yes", new LiveNoticeExitListener(this))
                .show();
    }

    /**
     * Every value comes from videoList.get(0), and startTime is parsed as a long of seconds, so a
     * non-numeric value throws NumberFormatException during onCreate.
     */
    public void bindLiveInfo() {
        String vid_id = AppConfig.videoList.get(0).vidId;
        String vid_name = AppConfig.videoList.get(0).title;
        String user_username = AppConfig.videoList.get(0).username;
        Long live_end_time = Long.valueOf(AppConfig.videoList.get(0).startTime);
        final String uri = AppConfig.videoList.get(0).coverUrl;
        final String vidPlugin = AppConfig.videoList.get(0).plugin;
        String vid_views = AppConfig.videoList.get(0).views;
        String user_photo = AppConfig.videoList.get(0).storeThumb;
        String user_nickname = AppConfig.videoList.get(0).nickname;
        String user_mobile = AppConfig.videoList.get(0).userId;
        String vid_memo = AppConfig.videoList.get(0).description;

        // call api to bind subscribe status
        String action = "follow";
        // The views are passed in so that the task can set the follow label and layout, which
        // onClick later reads to choose between "add" and "delete".
        FollowUserTask followTask = new FollowUserTask(ActivityLiveNotice.this, AppConfig.token, user_username, action, subLayout, subText, true);
        followTask.execute();
        // call api to bind star status
        String actionforFav = "check";

        // Passing likeIcon lets the task record the like state on the icon, where onClick later
        // reads it from the tag.
        VideoCollectTask task = new VideoCollectTask(ActivityLiveNotice.this, AppConfig.token, vid_id, actionforFav, likeIcon);
        task.execute();

        videoTitleText.setText(vid_name);

        startCountDown(live_end_time);

        DrawableTypeRequest imageForMainBuilder = Glide.with(ActivityLiveNotice.this).load(uri);
        imageForMainBuilder.centerCrop();
        imageForMainBuilder.into(coverImage);

        // Plugin "5" and "6" get their own label and hide the push image row; any other plugin
        // value leaves both as the layout defines them.
        if (vidPlugin.equals("5")) {
            playPluginText.setText(getResources().getString(R.string.donate_icon_word));
            pushImageLayout.setVisibility(View.GONE);
        } else if (vidPlugin.equals("6")) {
            playPluginText.setText(getResources().getString(R.string.concert_icon_word));
            pushImageLayout.setVisibility(View.GONE);
        }

        watchCountText.setText(vid_views);

        DrawableTypeRequest imageForStoreBuilder = Glide.with(ActivityLiveNotice.this).load(user_photo);
        imageForStoreBuilder.centerCrop();
        imageForStoreBuilder.into(profileImage);

        titleText.setText(vid_name);
        storeText.setText(user_nickname);
        descriptionText.setText(vid_memo);

    }

    public void setupRecycler() {
        // A horizontal, non-reversed list that shows the global AppConfig.orderItems through
        // NoticeCommodityAdapter.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        itemRecycler.setLayoutManager(layoutManager);
        itemAdapter = new NoticeCommodityAdapter(this, AppConfig.orderItems);
        itemRecycler.setAdapter(itemAdapter);
    }

    public void setupListeners() {

        backLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        subLayout.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        lineIcon.setOnClickListener(this);
        warningIcon.setOnClickListener(this);

        // The ticket entry is shown and made clickable only when the global AppConfig.vidId equals
        // this one fixed id; for any other id, or null, it stays as the layout defines it.
        if (AppConfig.vidId != null) {
            if (AppConfig.vidId.equals("46777976797f")) {
                LinearLayout ticketLayout = (LinearLayout) findViewById(R.id.layout_go_ticket);
                ticketLayout.setVisibility(View.VISIBLE);
                ticketLayout.setOnClickListener(new LiveNoticeClickListener(this));
            }
        }
    }


}
