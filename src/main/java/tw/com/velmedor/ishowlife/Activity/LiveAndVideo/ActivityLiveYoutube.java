package tw.com.velmedor.ishowlife.Activity.LiveAndVideo;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.video.listeners.YoutubeLiveHideTask;
import app.video.listeners.YoutubeLivePlayerInitializer;
import app.shop.ui.LiveRoomProductInfo;
import app.shop.ui.DonationRecord;
import app.shop.ui.CartOption;
import app.live.ui.LiveProductFragment;
import app.live.ui.ConcertFragment;
import app.live.ui.LiveDonateFragment;
import app.live.ui.PaymentFragment;
import app.live.ui.CartFragment;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

@SuppressWarnings("deprecation")
public class ActivityLiveYoutube extends AppCompatActivity implements View.OnClickListener {
    public ImageView coverImage;
    public SimpleDraweeView itemImage;

    public String userId;
    public String storeId;
    public String title;
    public String description;
    public String storeName;
    public String views;
    public String dateCreated;
    public String videoKind;
    public String locationCode;
    public String username;
    public String url;
    public String favorite;
    public String followStatus;

    public String videoType ;
    public String itemDetail;

    /**
     * Filled with CartOption entries of type "chat", one per message, oldest first in response
     * order.
     */
    public static ArrayList chatMessages;
    public static ArrayList<DonationRecord> productItems;

    /**
     * Static, so it survives the activity. Whoever sets it skips exactly one fragment load.
     */
    public static boolean fragmentLoadSkipped;

    public static CallbackManager callbackManager;
    /**
     * Static field assigned in init() and released in onDestroy.
     */
    public static YouTubePlayerView youtubePlayer;

    /**
     * Posts a YoutubeLiveHideTask to the main thread 3000 ms later. It is not removed in
     * onDestroy, so it can still run after the activity is destroyed.
     */
    public final void scheduleDelayedAction()
    {
        Handler handler = new Handler(getMainLooper());
        Runnable runnable = new YoutubeLiveHideTask(this);
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Called only from ChatLoadTask.onPostExecute, so the player is set up after all three
     * requests have finished.
     */
    public void setupPlayerUi()
    {
        if (youtubePlayer == null) {
            return;
        }
        youtubePlayer.initialize(new YoutubeLivePlayerInitializer(this), true);
        youtubePlayer.enterFullScreen();

        youtubePlayer.getPlayerUIController().showYouTubeButton(false);
        youtubePlayer.getPlayerUIController().showCurrentTime(false);
        youtubePlayer.getPlayerUIController().showSeekBar(false);
        youtubePlayer.getPlayerUIController().enableLiveVideoUI(true);
        youtubePlayer.getPlayerUIController().showFullscreenButton(true);
        youtubePlayer.getPlayerUIController().showVideoTitle(true);
    }

    /**
     * Clears per-video state before init() loads the next video from AppConfig.videoList.
     * totalAmount goes back to 0.
     */
    public void resetState(){
        AppConfig.totalAmount = 0;
        videoType = "";
        itemDetail = "";
        AppConfig.videoTitle = "";
        AppConfig.vidId = "";
        AppConfig.currentPage = "";
    }

    public void shareVideo(){
        PriceFormatter.share(this,url);
    }

    public static ImageView getCoverImage(ActivityLiveYoutube activity) {
        return activity.coverImage;
    }

    public static void runDelayedAction(ActivityLiveYoutube activity) {
        activity.scheduleDelayedAction();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Requires AppConfig.videoList to hold at least one entry; only index 0 is read, and an
     * empty list throws before any view is looked up. coverUrl must be non-null because isEmpty()
     * is called on it.
     */
    @SuppressLint("WrongViewCast")
    public void init(){
        AppConfig.vidId = AppConfig.videoList.get(0).vidId;
        videoType = AppConfig.videoList.get(0).type;
        itemDetail = AppConfig.videoList.get(0).description;
        youtubePlayer = findViewById(R.id.youtube_player_view);
        itemImage = findViewById(R.id.item_img);
        coverImage = findViewById(R.id.image_cover);

        AppConfig.coverImageUrl = AppConfig.videoList.get(0).coverUrl;
        if(!AppConfig.coverImageUrl.isEmpty()){
            final DrawableTypeRequest imageRequest = Glide.with(this).load(AppConfig.coverImageUrl);
            imageRequest.error(R.drawable.background);
            imageRequest.centerCrop();
            imageRequest.into(coverImage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // requestWindowFeature only takes effect before content is added, so this must stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_youtube_landscape);
        // onResume and onPause keep this flag in step with whether the activity is in the
        // foreground.
        AppConfig.inForeground = true;

        MainActivity.contentType = "Live";
        MainActivity.platform = "Youtube";
        AppConfig.dataReady = false;
        // resetState clears AppConfig.vidId, so init() has to run after it to put the id of
        // the first video back before any request uses it.
        resetState();
        MainActivity.selectedTab = 0;
        MainActivity.selectedItem = 0;
        Fresco.initialize(this);
        callbackManager = CallbackManager.Factory.create();

        init();

        // Starts the load chain: VideoLoadTask, then ItemLoadTask, then ChatLoadTask, then
        // setupPlayerUi. Each step starts in the previous step's onPostExecute, so they never
        // overlap. The order matters: chat labelling needs videoOwnerUsername, and the fragment
        // choice needs the plugin flags, and both are set by VideoLoadTask.
        new VideoLoadTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager. callbackManager is created in
        // onCreate, so it is non-null by the time a result arrives.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back steps through the purchase pages using the name the current fragment stored in
     * AppConfig.currentPage. product closes the activity; cart goes to the product list;
     * peyment_information goes to the cart; basic_information goes to payment; complete goes to
     * the product list. The names must match exactly as written.
     */
    @Override
    public void onBackPressed() {
        Fragment replaceFragment = null;

        if(AppConfig.currentPage.equals("product")){
            finish();
        }else{
            if(AppConfig.currentPage.equals("cart")){
                replaceFragment = new LiveProductFragment();

            }else if(AppConfig.currentPage.equals("peyment_information")){
                replaceFragment = new CartFragment();

            }else if(AppConfig.currentPage.equals("basic_information")){
                replaceFragment = new PaymentFragment();

            }else if(AppConfig.currentPage.equals("web_socket")){
                // Same plugin codes as VideoLoadTask: "5" is the donate fragment, "6" is the
                // concert fragment, and anything else is the product list.
                if(AppConfig.pluginType.equals("5")){
                    replaceFragment = new LiveDonateFragment();

                }else if(AppConfig.pluginType.equals("6")){
                    replaceFragment = new ConcertFragment();

                }else{
                    replaceFragment = new LiveProductFragment();
                }

            }else if(AppConfig.currentPage.equals("complete")){
                replaceFragment = new LiveProductFragment();
            }else{
                // Any other page, including the empty string left by resetState, swallows the back
                // press. The activity does not finish.
                return;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.player_linearlayout, replaceFragment);

            // Commit the transaction
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy().
        youtubePlayer.release();
        youtubePlayer = null;
        super.onDestroy();
    }

    private class ItemLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try{
                // In a POST request, we don't pass the values in the URL.
                //Therefore we use only the web page URL as the parameter of the HttpPost argument
                HttpPost httpPostRequest = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_viditem));

                // Because we are not passing values over the URL, we should have a mechanism to pass the values that can be
                //uniquely separate by the other end.
                //To achieve that we use BasicNameValuePair
                //Things we need to pass with the POST request
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                // We add the content that we want to pass with the POST request to as name-value pairs
                //Now we put those sending details to an ArrayList with all our request values
                try {
                    //Encoding POST data
                    httpPostRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    // log exception
                    e.printStackTrace();
                }

                //making POST request.
                try {
                    HttpResponse response = httpClient.execute(httpPostRequest);
                    // write response to log

                    String responseBody= EntityUtils.toString(response.getEntity(), "UTF-8");

                    AppLog.debug("VidItemApi",responseBody);
                    JSONObject root = new JSONObject(responseBody);

                    // Both lists are cleared before the status check. A false status leaves them
                    // empty. A network or IO failure throws before this point and leaves the
                    // previous video's items in place.
                    AppConfig.pushedItems.clear();
                    AppConfig.vidItems.clear();
                    // A missing field in any item throws a JSONException. The outer catch handles
                    // it, so the items added before the bad one stay in the lists.
                    if(root.getString("status").toString().equals("true")){
                        for (int j = 0; j<root.getJSONArray("item").length(); j++){
                            AppConfig.vidItems.add(new LiveRoomProductInfo(root.getJSONArray("item").getJSONObject(j).getString("item_id")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_store_id")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_title")
                                    , root.getJSONArray("item").getJSONObject(j).getString("image_1")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_taxprice")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_special_price")
                                    , root.getJSONArray("item").getJSONObject(j).getString("viditem_starttime")
                                    , root.getJSONArray("item").getJSONObject(j).getString("viditem_endtime")
                                    , root.getJSONArray("item").getJSONObject(j).getString("viditem_push")));

                            // Items with viditem_push "1" go into both lists, each as its own
                            // LiveRoomProductInfo instance.
                            if(root.getJSONArray("item").getJSONObject(j).getString("viditem_push").toString().equals("1") ){
                                    AppConfig.pushedItems.add(new LiveRoomProductInfo(root.getJSONArray("item").getJSONObject(j).getString("item_id")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_store_id")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_title")
                                    , root.getJSONArray("item").getJSONObject(j).getString("image_1")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_taxprice")
                                    , root.getJSONArray("item").getJSONObject(j).getString("item_special_price")
                                    , root.getJSONArray("item").getJSONObject(j).getString("viditem_starttime")
                                    , root.getJSONArray("item").getJSONObject(j).getString("viditem_endtime")
                                    , root.getJSONArray("item").getJSONObject(j).getString("viditem_push")));
                            }
                        }
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Log exception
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
        public void onPostExecute(String result){
            // Runs whether or not the item request succeeded, so the chat and the fragment still
            // load on failure.
            new ActivityLiveYoutube.ChatLoadTask().execute();
        }
    }

    private class ChatLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try{
                // In a POST request, we don't pass the values in the URL.
                //Therefore we use only the web page URL as the parameter of the HttpPost argument
                HttpPost httpPostRequest = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_livechats));

                // Because we are not passing values over the URL, we should have a mechanism to pass the values that can be
                //uniquely separate by the other end.
                //To achieve that we use BasicNameValuePair
                //Things we need to pass with the POST request
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("type", "get"));

                // We add the content that we want to pass with the POST request to as name-value pairs
                //Now we put those sending details to an ArrayList with all our request values
                try {
                    //Encoding POST data
                    httpPostRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    // log exception
                    e.printStackTrace();
                }

                //making POST request.
                try {
                    HttpResponse response = httpClient.execute(httpPostRequest);


                    // write response to log
                    String responseBody= EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.debug("LiveChatsApi",responseBody);
                    AppLog.debug("VID_USERNAME", AppConfig.host);
                    JSONObject root = new JSONObject(responseBody);

                    // The list is replaced, not cleared. If the request fails before this point,
                    // the previous messages stay in place.
                    chatMessages = new ArrayList();

                    // The length is read before the status check, so a response without "data"
                    // throws even when the status is false.
                    final int size = root.getJSONArray("data").length();

                    if(root.getString("status").equals("true")){
                        for(int j = 0; j<size; j++){
                            // Messages from the video owner are shown under the stream_owner label
                            // instead of their nickname. If videoOwnerUsername was never set, the
                            // equals check is false and every message falls to the nickname
                            // branch.
                            if(root.getJSONArray("data").getJSONObject(j).getString("vidchat_username").equals(AppConfig.host)){
                                final String username = getResources().getString(R.string.stream_owner);
                                final String message = root.getJSONArray("data").getJSONObject(j).getString("vidchat_content");
                                chatMessages.add(new CartOption(username,message, "","chat"));

                            }else{
                                final String username = root.getJSONArray("data").getJSONObject(j).getString("vidchat_nickname");
                                final String message = root.getJSONArray("data").getJSONObject(j).getString("vidchat_content");
                                chatMessages.add(new CartOption(username,message, "","chat"));
                            }
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Log exception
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
        public void onPostExecute(String result){
            try{
                // fragmentLoadSkipped is a one-shot switch. When it is set, one fragment load is
                // skipped and the switch is cleared, so the next chat load replaces the fragment
                // again.
                if(!fragmentLoadSkipped) {
                    // Donate is checked first, so it wins if both flags were somehow set. Both
                    // flags come from the latest successful VideoLoadTask; after a false status,
                    // they keep their values from the previous video.
                    if (AppConfig.donateMode) {
                        // This static state is reset before the new fragment is created, so the
                        // fragment does not start with a value left from an earlier session.
                        LiveDonateFragment.isLiveOn = false;
                        LiveDonateFragment donateFragment = new LiveDonateFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.player_linearlayout, donateFragment);
                        transaction.commit();

                    } else if(AppConfig.isConcertPlugin){
                        ConcertFragment.connected = false;
                        ConcertFragment concertFragment = new ConcertFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.player_linearlayout, concertFragment);
                        transaction.commit();
                    } else {
                        LiveProductFragment liveProductFragment = new LiveProductFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.player_linearlayout, liveProductFragment);

                        transaction.commit();
                    }
                } else {
                    fragmentLoadSkipped = false;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Runs even when the fragment commit throws, so the player is still set up after every
            // chat load.
            setupPlayerUi();
        }
    }

    private class VideoLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try{
                // In a POST request, we don't pass the values in the URL.
                //Therefore we use only the web page URL as the parameter of the HttpPost argument
                HttpPost httpPostRequest = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_vid));

                // Because we are not passing values over the URL, we should have a mechanism to pass the values that can be
                //uniquely separate by the other end.
                //To achieve that we use BasicNameValuePair
                //Things we need to pass with the POST request
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                // We add the content that we want to pass with the POST request to as name-value pairs
                //Now we put those sending details to an ArrayList with all our request values
                try {
                    //Encoding POST data
                    httpPostRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    // log exception
                    e.printStackTrace();
                }

                //making POST request.
                try {
                    HttpResponse response = httpClient.execute(httpPostRequest);


                    // write response to log
                    String responseBody= EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.debug("VidApi",responseBody);

                    try {
                        JSONObject root = new JSONObject(responseBody);
                        // A false status leaves every field, and the plugin flags, as they were.
                        // The item and chat requests still run with the same vid_id.
                        if(root.getString("status").equals("true")){
                            userId = root.getString("vid_user_id");
                            ActivityLiveIshowlife.staticVidUserId = root.getString("vid_user_id");
                            storeId = root.getString("store_id");
                            title = root.getString("vid_title");
                            AppConfig.videoTitle = root.getString("vid_title");
                            // The description arrives as HTML; fromHtml turns it into plain text
                            // with the markup removed.
                            description = Html.fromHtml(root.getString("vid_desc")).toString();
                            storeName = root.getString("store_name");
                            views = root.getString("vid_views");
                            dateCreated = root.getString("vid_datecreated");
                            videoKind = root.getString("vid_type");
                            locationCode = root.getString("vid_location_code");
                            username = root.getString("user_username");
                            AppConfig.host = root.getString("user_username");
                            url = root.getString("vid_url");
                            favorite = root.getString("vid_fav");
                            ActivityLiveIshowlife.staticFollow = root.getString("follow");
                            followStatus = root.getString("follow");
                            AppConfig.pluginType = root.getString("vid_plugin");

                            // The extra keys are read only for their own plugin: cf_warning and
                            // cf_id for "5", and the three concert fields for "6". The response
                            // does not need to carry the keys of the other plugins.
                            if(AppConfig.pluginType.equals("5")) {
                                AppConfig.donateMode = true;
                                AppConfig.isConcertPlugin = false;
                                ActivityLiveIshowlife.cfWarning = root.getString("cf_warning");
                                ActivityLiveIshowlife.cfId = root.getString("cf_id");
                            } else if (AppConfig.pluginType.equals("6")){
                                AppConfig.donateMode = false;
                                AppConfig.isConcertPlugin = true;
                                AppConfig.concertPrice = root.getString("concert_price");
                                AppConfig.concertPeriod = root.getString("concert_period");
                                AppConfig.concertOpening = root.getString("concert_opening");
                            } else {
                                AppConfig.donateMode = false;
                                AppConfig.isConcertPlugin = false;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConfig.pluginType = "";
                        AppConfig.donateMode = false;
                        AppConfig.isConcertPlugin = false;
                    }


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    AppConfig.pluginType = "";
                    AppConfig.donateMode = false;
                    AppConfig.isConcertPlugin = false;
                } catch (IOException e) {
                    // Log exception
                    e.printStackTrace();
                    AppConfig.pluginType = "";
                    AppConfig.donateMode = false;
                    AppConfig.isConcertPlugin = false;
                } catch (Exception e) {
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
        public void onPostExecute(String result){
            // coverImageUrl is set only in init(). This task does not change it, so the same URL
            // is loaded again here, without the error drawable set in init().
            if(!AppConfig.coverImageUrl.isEmpty()){
                final DrawableTypeRequest imageRequest = Glide.with(ActivityLiveYoutube.this).load(AppConfig.coverImageUrl);
                imageRequest.centerCrop();
                imageRequest.into(getCoverImage(ActivityLiveYoutube.this));
            }

            // ItemLoadTask is started here rather than in onCreate because it sends the same
            // vid_id and has to follow this request.
            new ActivityLiveYoutube.ItemLoadTask().execute();
        }
    }

    @Override
    public void onClick(View v) {
        // No view registers a case yet, so every click falls through.
        switch(v.getId()){
            default:
                break;
        }
    }
}
