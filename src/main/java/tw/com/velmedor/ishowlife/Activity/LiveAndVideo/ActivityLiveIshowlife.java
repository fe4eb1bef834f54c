/*
 * Plays a live stream fullscreen in landscape and hosts a shop, donate or concert fragment beside
 * it. onCreate clears shared state, takes the first entry of AppConfig.videoList as the stream and
 * queues a message for HostedLiveHandler. The network tasks form a chain: VidInfoTask loads stream
 * details and the plugin type, then LoadPurchaseTask (plugin "4") or VidItemTask loads items, then
 * LiveChatsTask loads chat and swaps in the fragment. State is shared through static fields on
 * AppConfig, MainActivity, ActivityLiveYoutube and this class. onBackPressed steps back through
 * the fragment flow by reading AppConfig.currentPage.
 */
package tw.com.velmedor.ishowlife.Activity.LiveAndVideo;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ishowlife.cn.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.video.listeners.HostedCompletionListener;
import app.video.listeners.HostedErrorListener;
import app.video.listeners.HostedHideViewsTask;
import app.video.listeners.HostedLiveHandler;
import app.video.listeners.HostedPreparedListener;
import app.shop.ui.CartOption;
import app.shop.ui.ItemRecord;
import app.shop.ui.LiveRoomProductInfo;
import app.live.ui.CartFragment;
import app.live.ui.ConcertFragment;
import app.live.ui.LiveDonateFragment;
import app.live.ui.LiveProductFragment;
import app.live.ui.PaymentFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.CustomVideoView;

/**
 * The activity is also the VideoViewCallback for the player, and it hands itself to each Hosted*
 * listener and to the handler, so those classes act on its public fields.
 */
public class ActivityLiveIshowlife extends AppCompatActivity implements View.OnClickListener, CustomVideoView.VideoViewCallback {

    /**
     * Receives the messageWhat message queued in onCreate; onDestroy removes any copy still
     * pending, so it cannot be handled after the activity is gone.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new HostedLiveHandler(this);
    /**
     * The same what code is used to post and to remove the message, so changing it in one place
     * only would leave a queued message uncancelled.
     */
    public final int messageWhat = 999;
    public String TAG = ActivityLiveIshowlife.class.getSimpleName();
    public String videoType, videoPath;
    public ProgressBar loadingBar;
    /**
     * Static so pauseVideo can reach the player without an instance. onDestroy clears it only
     * while it still points at this activity's own view, so a newer instance's player is left
     * alone.
     */
    public static CustomVideoView videoView;
    public ImageView coverImage;
    public String vidUserId, storeId, vidTitle, vidDesc, storeName, vidViews,
            vidDateCreated, vidType, vidLocationCode, userUsername, vidUrl, vidFav, follow;
    /**
     * Static copies, readable without a reference to this activity; VidInfoTask writes them on the
     * same lines as the instance fields.
     */
    public static String staticVidUserId, staticStoreId, staticFollow;
    /**
     * Replaced with a new list each time LoadPurchaseTask runs, which in this file happens only
     * for plugin type "4".
     */
    public static ArrayList<ItemRecord> purchaseList;
    /**
     * Cleared by resetState and filled by VidInfoTask only when the plugin type is "5".
     */
    public static String cfWarning, cfId;
    /**
     * Recreated on every onCreate; onActivityResult forwards results to it, so it must exist
     * before any result arrives.
     */
    public static CallbackManager callbackManager;

    /**
     * One-shot switch: when true, the next LiveChatsTask finish skips the fragment swap and sets
     * it back to false.
     */
    public static boolean skipFragmentLoad;

    /**
     * Does nothing when no player is attached, such as after onDestroy has cleared it.
     */
    public static void pauseVideo() {
        if (videoView != null)
            videoView.pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //Prevent system auto lauch keyboard
        // requestWindowFeature has to run before setContentView, so these window calls must stay
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_ishowlife_landscape);
        AppConfig.inForeground = true;
        MainActivity.contentType = "Live";
        MainActivity.platform = "Ishowlife";

        // Marks data as not loaded and selects tab 0 on the main screen's shared state before the
        // stream loads.
        AppConfig.dataReady = false;
        MainActivity.tabIndex = 0;

        // Must run before init: resetState blanks AppConfig.vidId and the position, and init then
        // sets vidId from the list, so swapping them would leave vidId empty for every request.
        resetState();

        Fresco.initialize(this);
        callbackManager = CallbackManager.Factory.create();

        init();

        // Even with delay 0 the message is queued, so HostedLiveHandler handles it after
        // onCreate returns, not inline.
        handler.sendEmptyMessageDelayed(messageWhat, 0);


        AppLog.info("ActivityLiveIshowlife", "onCreate");
        // The display size is read only to log it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppLog.info("vWidth", dm.widthPixels + "");
        AppLog.info("vHeight", dm.heightPixels + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A message already being handled is not affected; only copies still waiting in the queue
        // are removed.
        handler.removeMessages(messageWhat);
        if (videoView != null && videoView == findViewById(R.id.videoView))
            videoView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onCreate and onResume set this flag true, so it is false only between a pause and the
        // next resume.
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the launcher icon badge count on every resume.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(ActivityLiveIshowlife.this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs loadingBar and videoPath from init and a non-null videoView. The cast applies before
     * multiplying by 1000, so the position is taken as whole seconds; after resetState it is 0 and
     * playback starts at the beginning.
     */
    public void configureVideoView() {
        // Nothing in this class hides the bar again; the hosted listeners receive the activity and
        // can reach it.
        loadingBar.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);
        videoView.seekTo((int) AppConfig.currentPosition * 1000);
        videoView.requestFocus();
        videoView.setVideoViewCallback(this);
        videoView.setOnCompletionListener(new HostedCompletionListener(this));
        videoView.setOnPreparedListener(new HostedPreparedListener(this));
        videoView.setOnErrorListener(new HostedErrorListener(this));
    }

    /**
     * After this, AppConfig.currentPage is "", which matches no case in onBackPressed, so back
     * simply finishes until a fragment sets a page.
     */
    public void resetState() {
        AppConfig.currentPosition = 0;
        videoType = "";
        videoPath = "";
        AppConfig.videoTitle = "";
        AppConfig.vidId = "";
        AppConfig.currentPage = "";
        cfWarning = "";
        cfId = "";
    }

    /**
     * vidUrl stays null until a VidInfoTask response with status "true" sets it.
     */
    public void openVideoUrl() {
        PriceFormatter.shareText(this, vidUrl);
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoPaused(MediaPlayer mp) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
    }

    @Override
    public void onVideoStarted(MediaPlayer mp) {
        // This runs on a new Handler, so removeMessages in onDestroy does not cancel it; it fires
        // 3000 ms after playback starts.
        new Handler(getMainLooper()).postDelayed(new HostedHideViewsTask(this), 3000);
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @SuppressLint("WrongViewCast")
    public void init() {
        AppConfig.vidId = AppConfig.videoList.get(0).vidId;
        videoType = AppConfig.videoList.get(0).type;
        videoPath = AppConfig.videoList.get(0).location;
        // Cut the path at the first '&', otherwise decode HTML entities
        if (videoPath.indexOf("&") > 0) {
            videoPath = (String) videoPath.subSequence(0, videoPath.indexOf("&"));
        } else {
            Spanned spanned = Html.fromHtml(videoPath);
            videoPath = spanned.toString();
        }
        // Overwrites the static player reference with this activity's view, which is what the
        // check in onDestroy compares against.
        videoView = (CustomVideoView) findViewById(R.id.videoView);
        loadingBar = (ProgressBar) findViewById(R.id.load);

        coverImage = (ImageView) findViewById(R.id.image_cover);
        AppConfig.coverImageUrl = AppConfig.videoList.get(0).coverUrl;
        // With an empty cover URL no load is started, and the ImageView keeps whatever the layout
        // gives it.
        if (!AppConfig.coverImageUrl.isEmpty()) {
            DrawableTypeRequest imageRequest = Glide.with(this).load(AppConfig.coverImageUrl);
            // If the load fails, the background drawable is shown; centerCrop fills the view and
            // trims the overflow.
            imageRequest.error(R.drawable.background);
            imageRequest.centerCrop();
            imageRequest.into(coverImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!AppConfig.currentPage.equals("product")) {
            Fragment newFragment = null;
            FragmentTransaction transaction;

            if (AppConfig.currentPage.equals("cart")) {
                //cart to product
                newFragment = new LiveProductFragment();
                transaction = getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the player_linearlayout view with this fragment
                transaction.replace(R.id.player_linearlayout, newFragment);
                // Commit the transaction
                transaction.commit();
                return;
            } else if (AppConfig.currentPage.equals("peyment_information")) {
                //payment information to cart
                if (AppConfig.pluginType.equals("4")) {
                    newFragment = new LiveProductFragment();
                } else {
                    newFragment = new CartFragment();
                }
                transaction = getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the player_linearlayout view with this fragment
                transaction.replace(R.id.player_linearlayout, newFragment);
                // Commit the transaction
                transaction.commit();
                return;
            } else if (AppConfig.currentPage.equals("basic_information")) {
                //basic_information to payment
                newFragment = new PaymentFragment();
                transaction = getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the player_linearlayout view with this fragment
                transaction.replace(R.id.player_linearlayout, newFragment);
                // Commit the transaction
                transaction.commit();
                return;
            } else if (AppConfig.currentPage.equals("web_socket")) {
                // Uses the same mapping as LiveChatsTask: "5" donate, "6" concert, anything else
                // product.
                if (AppConfig.pluginType.equals("5"))
                    newFragment = new LiveDonateFragment();
                else if (AppConfig.pluginType.equals("6"))
                    newFragment = new ConcertFragment();
                else
                    newFragment = new LiveProductFragment();

                transaction = getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the player_linearlayout view with this fragment
                transaction.replace(R.id.player_linearlayout, newFragment);
                // Commit the transaction
                transaction.commit();
                return;
            } else if (AppConfig.currentPage.equals("complete")) {
                newFragment = new LiveProductFragment();
                transaction = getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the player_linearlayout view with this fragment
                transaction.replace(R.id.player_linearlayout, newFragment);
                // Commit the transaction
                transaction.commit();
                return;
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }

    }

    /**
     * Posts token and vid_id and stores the stream details. It is public and is not started in
     * this class. It always returns null, and onPostExecute chooses the next task from
     * AppConfig.pluginType alone.
     */
    public class VidInfoTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Each run creates its own client, and the finally block shuts down its connections
            // whether the request succeeds or throws.
            HttpClient httpclient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL joined with a path from string resources.
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_vid));
                List<NameValuePair> nameValuePairs;
                nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {
                    // Java always supports UTF-8, so this catch does not fire in practice.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = httpclient.execute(httppost);
                    String data = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.info("VidApi_live", data);
                    // A body that is not JSON throws here and lands in the catch below, which
                    // clears the plugin state.
                    JSONObject js = new JSONObject(data);
                    // Fields change only when status is "true"; otherwise every value, including
                    // the plugin flags, keeps what an earlier load left. getString throws on a
                    // missing key, so fields are assigned up to that key and the rest keep their
                    // previous values, except the plugin type and flags, which are then cleared.
                    if (js.getString("status").equals("true")) {
                        vidUserId = js.getString("vid_user_id");
                        staticVidUserId = js.getString("vid_user_id");
                        storeId = js.getString("store_id");
                        staticStoreId = js.getString("store_id");
                        vidTitle = js.getString("vid_title");
                        AppConfig.videoTitle = js.getString("vid_title");
                        Spanned spanned = Html.fromHtml(js.getString("vid_desc"));
                        vidDesc = spanned.toString();
                        storeName = js.getString("store_name");
                        vidViews = js.getString("vid_views");
                        vidDateCreated = js.getString("vid_datecreated");
                        vidType = js.getString("vid_type");
                        vidLocationCode = js.getString("vid_location_code");
                        userUsername = js.getString("user_username");
                        AppConfig.host = js.getString("user_username");
                        vidUrl = js.getString("vid_url");
                        vidFav = js.getString("vid_fav");
                        staticFollow = js.getString("follow");
                        follow = js.getString("follow");
                        AppConfig.pluginType = js.getString("vid_plugin");
                        AppLog.info("Vid_Plugin", AppConfig.pluginType);

                        // "5" turns on donate mode and loads the crowdfunding fields, "6" turns on
                        // concert mode and loads the concert fields, and any other value such as
                        // "4" clears both flags.
                        if (AppConfig.pluginType.equals("5")) {
                            AppConfig.donateMode = true;
                            AppConfig.isConcertPlugin = false;
                            cfWarning = js.getString("cf_warning");
                            cfId = js.getString("cf_id");
                        } else if (AppConfig.pluginType.equals("6")) {
                            AppConfig.donateMode = false;
                            AppConfig.isConcertPlugin = true;
                            AppConfig.concertPrice = js.getString("concert_price");
                            AppConfig.concertPeriod = js.getString("concert_period");
                            AppConfig.concertOpening = js.getString("concert_opening");
                        } else {
                            AppConfig.donateMode = false;
                            AppConfig.isConcertPlugin = false;
                        }
                    }
                } catch (Exception e) {
                    // Clearing pluginType to "" means onPostExecute starts VidItemTask, and
                    // LiveChatsTask then shows the product fragment.
                    e.printStackTrace();
                    AppConfig.pluginType = "";
                    AppConfig.donateMode = false;
                    AppConfig.isConcertPlugin = false;
                }

            } catch (Exception e) {
                // Reached for failures outside the inner try, such as building the request; the
                // plugin fields are not reset on this path.
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Both branches start LiveChatsTask when they finish, so the chain always ends there.
            if (AppConfig.pluginType.equals("4"))
                new LoadPurchaseTask().execute();
            else
                new VidItemTask().execute();
        }
    }

    /**
     * Loads the stream's items into AppConfig.vidItems and the pushed subset into
     * AppConfig.pushedItems. Example: three items with viditem_push "1", "0" and "1" give three
     * vidItems and two pushedItems.
     */
    private class VidItemTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_viditem));
                List<NameValuePair> nameValuePairs;
                nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = httpclient.execute(httppost);
                    String data = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.info("VidItemApi", data);
                    JSONObject js = new JSONObject(data);
                    // Both lists are cleared once the body parses and before status is checked, so
                    // a status other than "true" leaves them empty. A failed request leaves the
                    // previous contents in place.
                    AppConfig.pushedItems.clear();
                    AppConfig.vidItems.clear();
                    if (js.getString("status").toString().equals("true")) {
                        // A missing key in an item throws and ends the loop; the items added
                        // before it stay in both lists.
                        for (int i = 0; i < js.getJSONArray("item").length(); i++) {
                            AppConfig.vidItems.add(new LiveRoomProductInfo(
                                    js.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                    js.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                    js.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                    js.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                    js.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                    js.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                    js.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                    js.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                    js.getJSONArray("item").getJSONObject(i).getString("viditem_push")
                            ));
                            // Only "1" counts as pushed. The pushed list gets its own LiveRoomProductInfo
                            // objects, not the ones added to allItems.
                            if (js.getJSONArray("item").getJSONObject(i).getString("viditem_push").toString().equals("1")) {
                                AppConfig.pushedItems.add(new LiveRoomProductInfo(
                                        js.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                        js.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                        js.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                        js.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                        js.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                        js.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                        js.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                        js.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                        js.getJSONArray("item").getJSONObject(i).getString("viditem_push")
                                ));
                            }
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            new LiveChatsTask().execute();
        }
    }

    /**
     * Loads the help-buy purchase list, used when the plugin type is "4". No status field is
     * checked; the response only needs an "items" array.
     */
    private class LoadPurchaseTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_helpbuy));
                List<NameValuePair> nameValuePairs;
                nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "list"));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                //making POST request.
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    String data = EntityUtils.toString(response.getEntity(), "UTF-8");
                    JSONObject js = new JSONObject(data);
                    AppLog.info("LoadPurchase", data);
                    // The new list is assigned before the loop, so a response without "items"
                    // leaves purchaseList empty rather than keeping the old one.
                    purchaseList = new ArrayList<ItemRecord>();
                    for (int i = 0; i < js.getJSONArray("items").length(); i++) {
                        purchaseList.add(new ItemRecord(js.getJSONArray("items").getJSONObject(i).getString("purchasing_id"),
                                js.getJSONArray("items").getJSONObject(i).getString("purchasing_title"),
                                js.getJSONArray("items").getJSONObject(i).getString("purchasing_amount"),
                                js.getJSONArray("items").getJSONObject(i).getString("purchasing_taxprice"),
                                js.getJSONArray("items").getJSONObject(i).getString("purchasing_img"),
                                js.getJSONArray("items").getJSONObject(i).getString("store_user_id")));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The chat load and fragment swap still run even if the purchase request failed.
            new LiveChatsTask().execute();
        }
    }

    /**
     * Loads chat history into the static ActivityLiveYoutube.chatMessages list, then swaps in the
     * fragment for the current plugin.
     */
    private class LiveChatsTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_livechats));
                List<NameValuePair> namevaluepairs = new ArrayList<NameValuePair>(2);
                namevaluepairs.add(new BasicNameValuePair("token", AppConfig.token));
                namevaluepairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                namevaluepairs.add(new BasicNameValuePair("type", "get"));
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(namevaluepairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                //making POST request.
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    String data = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.info("LiveChatsApi", data);
                    JSONObject js = new JSONObject(data);
                    if (js.getString("status").toString().equals("true")) {
                        // The list is replaced only on status "true"; otherwise the earlier list
                        // remains.
                        ActivityLiveYoutube.chatMessages = new ArrayList<CartOption>();
                        for (int i = 0; i < js.getJSONArray("data").length(); i++) {
                            // Messages from the username stored as AppConfig.host, set from
                            // user_username by VidInfoTask, are shown under the stream_owner label
                            // instead of the sender's nickname.
                            if (js.getJSONArray("data").getJSONObject(i).getString("vidchat_username").toString().equals(AppConfig.host)) {
                                ActivityLiveYoutube.chatMessages.add(new CartOption(getResources().getString(R.string.stream_owner),
                                        js.getJSONArray("data").getJSONObject(i).getString("vidchat_content"), "", "chat"));
                            } else {
                                ActivityLiveYoutube.chatMessages.add(new CartOption(js.getJSONArray("data").getJSONObject(i).getString("vidchat_nickname"),
                                        js.getJSONArray("data").getJSONObject(i).getString("vidchat_content"), "", "chat"));
                            }
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (!skipFragmentLoad) {
                Fragment newFragment;
                if (AppConfig.donateMode) {
                    LiveDonateFragment.isLiveOn = false;
                    newFragment = new LiveDonateFragment();
                } else if (AppConfig.isConcertPlugin) {
                    ConcertFragment.connected = false;
                    newFragment = new ConcertFragment();
                } else {
                    newFragment = new LiveProductFragment();
                }

                // commitAllowingStateLoss avoids an IllegalStateException when the task finishes
                // after the activity has saved its state, but that swap can be lost if the
                // activity is later restored.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the player_linearlayout view with this fragment
                transaction.replace(R.id.player_linearlayout, newFragment);
                // Commit the transaction
                transaction.commitAllowingStateLoss();

            } else {
                // Resetting here means only one fragment load is skipped per time the flag is set.
                skipFragmentLoad = false;
            }
        }
    }

}
