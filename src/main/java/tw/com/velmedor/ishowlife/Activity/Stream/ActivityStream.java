/*
 * Runs the host side of a live broadcast: a camera preview that is pushed over RTMP, a chat and
 * audience websocket, and side panels for selling, bidding or donations chosen by the plugin
 * extra. onCreate finds the views and reads the intent extras, shows a one-time step guide, and
 * wires every button to onClick; onResume builds the camera through initCamera. Tapping start
 * marks the session live, loads the panel for the plugin, starts RTMP output and runs
 * StartLiveTask, whose success opens the chat socket. Many fields are public or static so the
 * listener, runnable and handler classes given `this` can read and change them.
 */
package tw.com.velmedor.ishowlife.Activity.Stream;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;
import com.pedro.encoder.utils.gl.TranslateTo;
import com.pedro.rtplibrary.view.OpenGlView;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import com.pedro.encoder.input.gl.render.ManagerRender;
import com.pedro.encoder.input.gl.render.filters.AndroidViewFilterRender;
import com.pedro.encoder.input.gl.render.filters.NoFilterRender;
import com.pedro.rtplibrary.base.Camera1Base;
import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.rtmp.stream.RtmpStreamer;

import app.stream.callbacks.AlertMessageRunnable;
import app.stream.callbacks.AudienceReconnectRunnable;
import app.stream.callbacks.AudienceSocketListener;
import app.stream.callbacks.BidCountdownTimer;
import app.stream.callbacks.BidPushRunnable;
import app.stream.callbacks.BiddingEndRunnable;
import app.stream.callbacks.CancelClickListener;
import app.stream.callbacks.CloseDialogClickListener;
import app.stream.callbacks.CloseDialogListener;
import app.stream.callbacks.DismissClickListener;
import app.stream.callbacks.DismissDialogListener;
import app.stream.callbacks.DonateTotalRunnable;
import app.stream.callbacks.EndConfirmRunnable;
import app.stream.callbacks.EndStreamClickListener;
import app.stream.callbacks.EndButtonConfirmListener;
import app.stream.callbacks.FinishActivityClickListener;
import app.stream.callbacks.FinishResultListener;
import app.stream.callbacks.HideDialogListener;
import app.stream.callbacks.InputConfirmListener;
import app.stream.callbacks.ItemClickListener;
import app.stream.callbacks.LoadTaskRunnable;
import app.stream.callbacks.PrivacyEndListener;
import app.stream.callbacks.PrivacyToggleListener;
import app.stream.callbacks.PurchasingItemsLoadRunnable;
import app.stream.callbacks.PurchasingPushRunnable;
import app.stream.callbacks.SetResultOkListener;
import app.stream.callbacks.StopStreamRunnable;
import app.stream.callbacks.StreamInitRunnable;
import app.stream.callbacks.StreamItemsLoadRunnable;
import app.stream.callbacks.StreamMessageHandler;
import app.stream.callbacks.StreamOptionsClickListener;
import app.stream.callbacks.StreamPollHandler;
import app.stream.callbacks.StreamReloadRunnable;
import app.stream.callbacks.StreamSocketListener;
import app.stream.callbacks.SwapViewRunnable;
import app.stream.callbacks.TouchFlagListener;
import app.stream.callbacks.WsReconnectRunnable;

import app.shop.ui.BitmapHolder;
import app.shop.ui.OptionPair;
import app.shop.ui.StreamBidItem;
import app.shop.ui.StreamBiddingAdapter;
import app.shop.ui.StreamAdapter;
import app.shop.ui.LiveChatAdapter;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.ShaderRenderer;
import app.global.NetworkUtil;
import app.global.PriceFormatter;
import app.global.ScaledTextView;
import app.global.StreamHelper;
import app.client.live.core.util.VideoFilter;

import app.client.live.core.tracker.StreamTracker;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateProduct;

/**
 * One activity is the click listener for every button, the RTMP connection checker, and both the
 * TextureView and SurfaceHolder callback, so all preview, stream and UI events come back to these
 * methods.
 */
public class ActivityStream extends AppCompatActivity implements View.OnClickListener, ConnectCheckerRtmp, TextureView.SurfaceTextureListener,
        SurfaceHolder.Callback {

    /**
     * Log tag used by the AppLog calls in this class.
     */
    public String TAG = ActivityStream.class.getSimpleName();

    //static
    public static ArrayList pushedItems;
    /**
     * Static so classes outside this activity can reach it; it is rebound each time init runs.
     */
    public static TextView purchaseDoneButton;

    //pic bg
    public static Bitmap backgroundBitmap;
    /**
     * Holds the value 99, the same value onDestroy and onSurfaceTextureDestroyed pass as a literal
     * when they clear pending messages from messageHandler.
     */
    public final int messageId = 99;
    /**
     * Created in initCamera as a StreamPollHandler and started with message 0; onDestroy removes
     * message 0, so it must already exist by the time the activity is destroyed.
     */
    public Handler refreshHandler;
    public static TextView pushButton;
    public TextView end, start;
    public ViewGroup shareLayout;
    public static LinearLayout purchasingLayout;
    public RecyclerView itemRecycler;
    public static LinearLayout biddingLayout;
    public RelativeLayout donateLayout;
    /**
     * Reset to false in onCreate; static so bidding callbacks can read it without an activity
     * reference.
     */
    public static Boolean biddingStarted = false;
    public LinearLayout chatLayout;
    public LinearLayout backButton;
    public TextView titleText;
    public static TextView count;
    public static TextView biddingTitle, biddingIncreasePrice, biddingTime, biddingStartPrice, biddingNowPrice, biddingBidderText, startBiddingButton;
    public static TextView donorCountText;
    public static TextView donateTotalText;
    /**
     * Sent as vid_views by EndHttpAsyncTask; starts at "0" until other code updates it.
     */
    public static String viewCount = "0";
    /**
     * Static copy of endLiveApi, made in onCreate, so the static EndHttpAsyncTask can build its
     * request without holding the activity.
     */
    public static String endLiveUrl;
    /**
     * itemId is the item or bid id that the push button, PushItemTask, PushBidStartTask and
     * PushBidEndTask all send; onCreate resets it to an empty string.
     */
    public static String itemId, biddingItemTitle, biddingIncreaseAmount, biddingTimeSeconds, biddingStartAmount;
    public EditText purchaseName, purchasePrice, purchaseNum;
    public RelativeLayout imageLayout;
    public ImageView purchasingImage, streamingImage, purchaseCloseBtn, camera2Button, addItemImage;

    /**
     * Replaced with a one-element list each time the image area is tapped, so only the latest
     * snapshot is kept; purchase_done copies its non-null bitmaps into
     * ActivityCreateProduct.selectedBitmaps.
     */
    public ArrayList<BitmapHolder> purchaseImages;
    /**
     * Opened by connectAudienceSocket, which blocks, so it is reached through ShowOttDialogTask or
     * ConnectAudienceTask off the UI thread.
     */
    public WebSocket audienceSocket;
    /**
     * Opened by connectChatSocket after StartLiveTask succeeds; it stays null before that, so
     * sendChatText and the push button depend on a successful start.
     */
    public WebSocket chatSocket;
    public LiveChatAdapter chatAdapter;
    public StreamAdapter purchaseAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public ViewGroup marqueeLayout;

    /**
     * Chroma-key shader, created lazily by applyDefaultBackground or setFilterColor and installed
     * in filter slot 0.
     */
    public ShaderRenderer glFilter;
    /**
     * Player that feeds the video background; startVideoBackground replaces it and
     * applyDefaultBackground stops, releases and clears it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * When null, startVideoBackground plays the bundled raw clip; onActivityResult sets it when
     * the picker returns a video.
     */
    public Uri videoUri = null;
    public StreamBiddingAdapter biddingAdapter;

    //智播核心控件
    public RtmpStreamer rtmpCamera;

    /**
     * Filled from intent extras by readIntentExtras, except liveState, which onCreate sets to
     * "prepare_live" and the start button changes to "live"; onBackPressed and onPause branch on
     * that value.
     */
    public String videoId, userId, videoType, videoTitle, videoDescription, videoCategory, thumbnailUrl, location,
            videoNumber, plugin, rtmpUrl, endLiveApi, bidLimitedTime, liveState, liveUrl, verticalFlag;

    public final float zoomScale = 3.0F;
    /**
     * Replaced with a new list by each load task, so setupPurchaseList is called again afterwards
     * to bind a fresh adapter to it.
     */
    public ArrayList<OptionPair> purchaseItems;
    /**
     * Replaced by LoadBiddingTask before the status check, so a response whose status is not
     * "true" leaves an empty list.
     */
    public ArrayList biddingItems;
    public ArrayList chatMessages;
    public RecyclerView chatRecycler;
    public TextView chatBottomText;
    public ViewGroup previewLayout;
    public OpenGlView previewView;
    public boolean initialFlag = true;
    /**
     * When true, surfaceChanged calls startPreview; otherwise it calls startBackPreview.
     */
    public boolean previewEnabled = true;
    /**
     * Set when the start button is tapped; the surface-destroyed callbacks stop streaming only
     * while it is true, and onSurfaceTextureAvailable restarts streaming when it and paused are
     * both true.
     */
    public boolean isLive = false;
    /**
     * Screen size in dp, rounded; readScreenMetrics computes both values.
     */
    public int screenWidthDp;
    public int screenHeightDp;
    /**
     * onCreate sets both to false; liveStarted becomes true when the start button is tapped.
     */
    public Boolean unusedFlag, liveStarted;
    /**
     * Set in onPause; together with isLive it decides whether onSurfaceTextureAvailable restarts
     * streaming.
     */
    public boolean paused = false;
    /**
     * Countdown started by the start_bidding button, lasting biddingTimeSeconds seconds with one
     * tick each second.
     */
    public CountDownTimer biddingTimer;
    public String falseText = "false";
    /**
     * Called once per start tap with the count view and the video id.
     */
    public StreamTracker tracker = new StreamTracker();

    /**
     * Display density from readScreenMetrics, the divisor used to turn pixels into dp.
     */
    public float density;

    /**
     * Size reported by the last onSurfaceTextureAvailable.
     */
    public int textureWidth, textureHeight;
    /**
     * Color the chroma-key shader replaces, in red, green, blue order; the default is pure green,
     * and setFilterColor changes it.
     */
    public float[] colorVector = {0.0F, 1.0F, 0.0F};

    // camera config
    public int videoWidth = 640, videoHeight = 480, orientationState = 0, modeState = 1;

    //for change screen size
    public int screenWidth;
    /**
     * Screen size in pixels from computeScreenRatio; both layoutPreview methods size the preview
     * from these values.
     */
    public int screenHeight;
    /**
     * Ratio of the long side to the short side in vertical mode, or width over height otherwise,
     * for example 1920 / 1080 = 1.777; initCamera rejects camera sizes wider than this.
     */
    public float screenRatio;

    /**
     * Flash state flag.
     */
    public boolean flashOn = false;
    /**
     * Toggled by toSmaller to switch between the full and the third-size preview layouts.
     */
    public boolean isSmaller = false;

    /**
     * Step guide views: stepLayout and streamLayout are shown one at a time, and stepIndex runs
     * from 1 to 5 as the guide image is tapped.
     */
    public ViewGroup stepLayout;
    public ViewGroup streamLayout;
    public ImageView stepImage;
    public int stepIndex = 1;
    public TextView stepText;

    /**
     * Green background button; setupClickListeners hides it at first, and greenBgEnabled decides
     * whether a newly picked image or video is applied at once.
     */
    public TextView greenBgButton;
    public boolean greenBgEnabled = false;
    /**
     * Chooses the source in applyGreenBackground and the kind of media StreamHelper.pickMedia asks
     * for.
     */
    public boolean usingVideo = false;

    /**
     * Set by checkTestMode from the title; when true, StartLiveTask skips the delayed
     * LoadTaskRunnable.
     */
    public boolean isTestMode = false;
    public boolean isPublic;
    /**
     * Set to 2 just before the host manually drops the chat socket from the streaming image
     * button.
     */
    public int socketState = 0;
    public int retryCount = 0;
    public Handler handler = new Handler();
    /**
     * Both handlers are built when the activity is constructed on the main thread, so they post to
     * the UI thread.
     */
    public Handler uiHandler = new Handler(); //預設綁定在UI執行緒上

    /**
     * Handler for the message id held in messageId; its pending messages are cleared when the
     * activity or the texture is destroyed.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new StreamMessageHandler(this);
    /**
     * Reconnect jobs for the chat and audience sockets, kept as fields so one instance can be
     * posted and removed again.
     */
    public Runnable wsReconnectRunnable = new WsReconnectRunnable(this);
    public Runnable audienceReconnectRunnable = new AudienceReconnectRunnable(this);


    /**
     * Every button routes here by view id; several branches first check connectivity and either
     * return silently or show a dialog whose choices go to the listener classes.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder endAlert;
        switch (v.getId()) {
            // The picked picture or video comes back through onActivityResult.
            case R.id.green_picture:
                StreamHelper.pickMedia(this, usingVideo);
                break;
            case R.id.green_bg:
                showBackgroundChoices();
                break;
            case R.id.image_step:
                showNextStep();
                break;
            case R.id.text_step:
                dismissStepGuide();
                break;
            // Back and end show the same two messages, but each uses its own listener classes, so
            // their confirm actions can differ.
            case R.id.back:
                if (!NetworkUtil.isOnline(this)) {
                    endAlert = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.stream_internet_disconnect))
                            .setPositiveButton("ok", new FinishResultListener(this))
                            .setNegativeButton("cancel", new DismissClickListener(this));
                    endAlert.show();
                } else {
                    endAlert = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.stream_end_check))
                            .setPositiveButton("ok", new EndStreamClickListener(this))
                            .setNegativeButton("cancel", new CloseDialogListener(this));
                    endAlert.show();
                }
                break;

            // With no connection the tap is ignored and nothing changes state.
            case R.id.start:
                if (!NetworkUtil.isOnline(this)) {
                    return;
                }

                tracker.track(this, count, videoId);
                // liveState has to become "live" here so onPause no longer stops the stream and
                // onBackPressed asks for confirmation.
                liveState = "live";
                liveStarted = true;
                isLive = true;
                showLiveControls();

                // Each plugin value opens a different panel: "3" loads the bidding list, "1" loads
                // the item list, "4" shows the add-item button, and "5" shows the donation panel
                // and fetches its totals. Any other value adds no panel.
                if (plugin.equals("3")) {
                    new LoadBiddingTask().execute();

                } else if (plugin.equals("1")) {
                    new LoadItemListTask().execute();

                } else if (plugin.equals("4")) {
                    addItemImage.setVisibility(View.VISIBLE);

                } else if (plugin.equals("5")) {
                    donateLayout.setVisibility(View.VISIBLE);
                    new FetchDonateTask().execute();

                }

                // StartLiveTask runs in the background, and RTMP output starts right away without
                // waiting for it; the chat socket opens only once that task reports success.
                new StartLiveTask().execute();

                //真正開始直播
                rtmpCamera.startStreaming();


                break;

            case R.id.streaming_image:
                if (!NetworkUtil.isOnline(this)) {
                    return;
                }

                // The state is set before disconnect so it already reads 2 while the disconnect is
                // being handled.
                socketState = 2;
                if (chatSocket != null) {
                    chatSocket.disconnect();
                }
                AlertDialog.Builder streamImageClickDialog = new AlertDialog.Builder(ActivityStream.this)
                        .setMessage(getResources().getString(R.string.chat_reconnect))
                        .setPositiveButton("ok", new HideDialogListener(this));
                streamImageClickDialog.show();
                break;

            case R.id.end:

                if (!NetworkUtil.isOnline(this)) {
                    endAlert = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.stream_internet_disconnect))
                            .setPositiveButton("ok", new FinishActivityClickListener(this))
                            .setNegativeButton("cancel", new CancelClickListener(this));
                    endAlert.show();
                } else {
                    endAlert = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.stream_end_check))
                            .setPositiveButton("ok", new EndButtonConfirmListener(this))
                            .setNegativeButton("cancel", new CloseDialogClickListener(this));
                    endAlert.show();
                }
                break;
            case R.id.purchase_close:
                purchasingLayout.setVisibility(View.GONE);
                break;

            // Posts SwapViewRunnable to the UI thread.
            case R.id.camera_change:
                runOnUiThread(new SwapViewRunnable(this));
                break;

            // Shows a snapshot of the preview in the purchase form, then reads the bitmap back
            // from the ImageView and keeps it as the only entry in purchaseImages.
            case R.id.relativelayout_img:
                purchasingImage.setImageBitmap(getBitmap());
                Bitmap bitmap = ((BitmapDrawable) purchasingImage.getDrawable()).getBitmap();
                purchaseImages = new ArrayList<>();
                purchaseImages.add(new BitmapHolder(bitmap));
                break;

            case R.id.add_item:
                purchasingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.purchase_done:
                // The shared static list is cleared first so bitmaps from an earlier upload are
                // not sent again; UploadProductTask reads only its first element.
                ActivityCreateProduct.selectedBitmaps.clear();
                for (int i = 0; i < this.purchaseImages.size(); i++) {
                    if (this.purchaseImages.get(i).bitmap != null) {
                        ActivityCreateProduct.selectedBitmaps.add(this.purchaseImages.get(i).bitmap);
                    }
                }
                AppLog.debug("ImageBitmap", "" + ActivityCreateProduct.selectedBitmaps.size());
                new UploadProductTask().execute();
                break;

            case R.id.push:
                // Builds {"type":"live_host_item_push","data":{"token":…,"item_id":itemId}} and
                // sends it over the chat socket; PushItemTask then reports the same push over
                // HTTP.
                JSONObject pushItem = new JSONObject();
                try {
                    pushItem.put("token", AppConfig.token);
                    pushItem.put("item_id", itemId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JSONObject pushItem2 = new JSONObject();
                try {
                    pushItem2.put("type", "live_host_item_push");
                    pushItem2.put("data", pushItem);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                this.chatSocket.sendText(pushItem2.toString());
                new PushItemTask().execute();
                // No duplicate check is made, so pushing the same item twice adds its id twice;
                // the adapter is refreshed afterwards to show the pushed state.
                pushedItems.add(itemId);
                for (int i2 = 0; i2 < pushedItems.size(); i2++) {
                    AppLog.debug("already_push_item", pushedItems.get(i2).toString());
                }
                this.purchaseAdapter.notifyDataSetChanged();
                break;

            case R.id.start_bidding:
                // Bidding starts only while the button does not show the end label.
                // Integer.valueOf needs biddingTimeSeconds to hold digits; for example "30" gives
                // a 30000 ms countdown ticking every 1000 ms.
                if (!startBiddingButton.getText().equals(getResources().getString(R.string.edit_bidding_end)) && !biddingStarted.equals("true")) {
                    AppLog.debug("直播狀態", "開始競標");

                    //開始競標
                    new PushBidStartTask().execute();
                    AppLog.debug("Bidding_Time", biddingTimeSeconds);
                    this.biddingTimer = new BidCountdownTimer(this, Integer.valueOf(biddingTimeSeconds).intValue() * 1000, 1000L).start();
                }
                // The bidding adapter is refreshed whether or not bidding started.
                this.biddingAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Puts the picture background in place: stops any video player, makes sure the shader exists,
     * sets the key color, and loads either the bundled background drawable or a copy of
     * backgroundBitmap, so the static original stays with the activity. The shader then goes into
     * slot 0 and is scaled to the stream size.
     */
    public final void applyDefaultBackground() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (glFilter == null) {
            glFilter = new ShaderRenderer();
        }
        glFilter.setColorToReplace(colorVector[0], colorVector[1], colorVector[2]);


        if (backgroundBitmap == null) {
            glFilter.loadBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.background));
        } else {
            Bitmap bmp;
            bmp = backgroundBitmap.copy(backgroundBitmap.getConfig(), backgroundBitmap.isMutable());
            glFilter.loadBitmap(bmp);
        }
        rtmpCamera.getRtmpCamera().getGlInterface().setFilter(0, glFilter);


        glFilter.setScale(rtmpCamera.getRtmpCamera().getStreamWidth(), rtmpCamera.getRtmpCamera().getStreamHeight());
        glFilter.updateTranslation(TranslateTo.LEFT);

    }

    /**
     * Clears slot 0 to a pass-through filter, then runs StreamInitRunnable 200 ms later on a new
     * main-thread Handler.
     */
    public final void applyBitmapBackground() {
        rtmpCamera.getRtmpCamera().getGlInterface().setFilter(0, new NoFilterRender());

        new Handler().postDelayed(new StreamInitRunnable(this), 200L);
    }

    /**
     * Same reset as applyBitmapBackground, but StreamReloadRunnable runs after the 200 ms delay.
     */
    public final void applyVideoBackground() {
        rtmpCamera.getRtmpCamera().getGlInterface().setFilter(0, new NoFilterRender());

        new Handler().postDelayed(new StreamReloadRunnable(this), 200L);
    }

    /**
     * Switch the green screen background to the current source (video or picture)
     */
    public final void applyGreenBackground() {
        if (usingVideo) {
            startVideoBackground();
        } else {
            applyDefaultBackground();
        }
    }

    /**
     * Installs a VideoFilter in slot 0 and binds a new looping player to it, built from videoUri
     * or from the bundled clip when no video has been picked.
     */
    public final void startVideoBackground() {
        VideoFilter videoFilter = new VideoFilter();
        rtmpCamera.getRtmpCamera().getGlInterface().setFilter(0, videoFilter);
        // The old player is stopped and released before the field is overwritten, so its resources
        // are freed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = videoUri == null ? MediaPlayer.create(this, R.raw.bunny) : MediaPlayer.create(this, videoUri);
        videoFilter.setMediaPlayer(mediaPlayer);
        videoFilter.setScale(100.0F, 100.0F);
        // MediaPlayer.create returns null when the media cannot be opened; start on a null player
        // would throw, and the catch logs that.
        try {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The eight choices go to StreamOptionsClickListener by index: index 0 reads on or off
     * depending on greenBgEnabled, and indexes 1 and 6 are dash separators between the color and
     * picture entries.
     */
    public final void showBackgroundChoices() {
        String[] items = {getString(R.string.green_bg), getString(R.string.dash), getString(R.string.green_green),
                getString(R.string.green_yellow), getString(R.string.green_red), getString(R.string.green_blue),
                getString(R.string.dash), getString(R.string.green_picture)};
        if (greenBgEnabled) {
            items[0] = getString(R.string.green_bg_off);
        }
        new AlertDialog.Builder(this).setItems(items, new StreamOptionsClickListener(this)).show();
    }

    /**
     * Takes a bitmap of the preview view from its drawing cache, then turns the cache off and
     * destroys it so it does not stay in memory.
     */
    public final Bitmap getBitmap() {
        previewView.setDrawingCacheEnabled(true);
        previewView.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(previewView.getDrawingCache());
        previewView.setDrawingCacheEnabled(false);
        previewView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Only logs the bitrate the RTMP library reports.
     */
    @Override
    public void onNewBitrateRtmp(long bitrate) {

        AppLog.error("RTMPConnect", "bitrate:" + bitrate);
    }

    /**
     * Empty hook called after each layout change in initCamera and toSmaller.
     */
    public void onPreviewLayoutChanged() {

    }

    /**
     * Scales the video height to the screen width with r1. For example, a 1920x1080 screen and a
     * 640x480 video give r1 = 3.0 and hh = 1440; the preview is 1440 px tall with a bottom margin
     * of -360, so it overflows the screen bottom instead of letterboxing. Vertical mode simply
     * fills the parent.
     */
    public final void layoutPreviewFull(boolean first) {
        int ww, hh;
        ww = videoWidth;
        hh = videoHeight;
        float r1 = 1.0f * screenWidth / ww;
        float r2 = 1.0f * screenHeight / hh;

        hh = ((int) (hh * r1));
        AppLog.debug(TAG, "(" + r1 + "," + r2 + ")");
        AppLog.debug(TAG, "ww=" + ((int) (ww * r2)) + ",hh=" + hh);

        LinearLayout.LayoutParams lp;
        if (isVerticalMode()) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, hh);
            int offset = hh - screenHeight;
            lp.setMargins(0, 0, 0, -offset);
        }
        previewView.setLayoutParams(lp);


        ViewGroup.LayoutParams chatParams = chatLayout.getLayoutParams();

        // In the full layout the chat column is fixed at 250 dp.
        chatParams.width = AppLog.dpToPx(ActivityStream.this, 250);
        chatLayout.setLayoutParams(chatParams);


    }

    /**
     * Shrinks the preview to a third of the screen width in the top-right corner. With a 1920 px
     * wide screen and a 640x480 video, r1 = 3, so the box is 640x480 with a 1280 px left margin,
     * and the chat takes the remaining width less 20 dp.
     */
    public final void layoutPreviewSmall(boolean first) {
        int ww, hh;
        ww = videoWidth;
        hh = videoHeight;
        float r1 = 1.0f * screenWidth / ww;
        float r2 = 1.0f * screenHeight / hh;

        int hhh = (int) (hh * r1 / 3.0f);
        int www = (int) (screenWidth / 3.0f);
        AppLog.debug(TAG, "(" + r1 + "," + r2 + ")");
        AppLog.debug(TAG, "ww=" + www + ",hh=" + hhh);


        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(www, hhh);
        lp.setMargins(screenWidth - www, 0, 0, 0);
        previewView.setLayoutParams(lp);


        ViewGroup.LayoutParams chatParams = chatLayout.getLayoutParams();
        chatParams.width = screenWidth - www - AppLog.dpToPx(ActivityStream.this, 20);
        chatLayout.setLayoutParams(chatParams);

    }


    /**
     * check test mode
     */
    public final void checkTestMode() {
        // Lowercases the title and matches either keyword anywhere in it; the flag is only ever
        // set to true here, never cleared.
        String title = this.videoTitle.toLowerCase();
        if (title.contains("test")) {
            isTestMode = true;
        } else if (title.contains("測試")) {
            isTestMode = true;
        }
    }

    /**
     * Show the controls used while live
     */
    public void showLiveControls() {
        start.setVisibility(View.GONE);
        shareLayout.setVisibility(View.INVISIBLE);
        end.setVisibility(View.VISIBLE);

        itemRecycler.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);

    }

    /**
     * purchase
     */
    public void setupPurchaseList() {
        // A new LinearLayoutManager and a new adapter are built over the current purchaseItems
        // list on each call, so a list replaced by a load task is shown.
        itemRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemRecycler.setLayoutManager(layoutManager);
        this.purchaseAdapter = new StreamAdapter(this.purchaseItems, this, plugin);
        itemRecycler.setAdapter(this.purchaseAdapter);
    }

    /**
     * bidding
     */
    public void setupBiddingList() {
        // Same rebuild as setupPurchaseList, for the bidding items and adapter in the shared
        // recycler.
        itemRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemRecycler.setLayoutManager(layoutManager);
        this.biddingAdapter = new StreamBiddingAdapter(this.biddingItems, this);
        itemRecycler.setAdapter(this.biddingAdapter);
    }

    /**
     * chat
     */
    public void setupChatList() {
        this.layoutManager = new LinearLayoutManager(this);
        this.chatRecycler.setLayoutManager(this.layoutManager);
        this.chatAdapter = new LiveChatAdapter(this, this.chatMessages, this.chatBottomText, this.chatRecycler);
        this.chatRecycler.setAdapter(this.chatAdapter);
        // Scrolls to the last message; with an empty list this asks for position -1.
        this.chatRecycler.scrollToPosition(this.chatAdapter.getItemCount() - 1);
    }

    /**
     * Initilize the camera
     */
    public void initCamera() {
        // Returns early while a camera exists; onSurfaceTextureDestroyed clears rtmpCamera, so the
        // next onResume builds a new one.
        if (rtmpCamera != null) {
            AppLog.debug(TAG, "already create");
            return;
        }

        // Metrics and ratio must be read first, because the resolution loop and layoutPreviewFull
        // use screenRatio and the screen size.
        readScreenMetrics();//get density
        computeScreenRatio();//get ratio

        // Two filter slots are set up before the camera is built: slot 0 for the background
        // filters and slot 1 for the overlay that setupMarquee installs.
        ManagerRender.numFilters = 2;
        RtmpStreamer.Builder builder = new RtmpStreamer.Builder(this);
        builder.setSurfaceView(previewView);
        builder.setConnectChecker(this);
        builder.setUrl(rtmpUrl);
        rtmpCamera = builder.create();
        Camera1Base cameraClient = rtmpCamera.getRtmpCamera();
        int ww, hh;
        // The fixed side is 480 pixels, in ww for vertical mode and in hh otherwise, and the loop
        // searches for the other side.
        if (isVerticalMode()) {
            ww = 480;
            hh = 0;
        } else {
            ww = 0;
            hh = 480;
        }
        // pick the widest supported preview size with a height of 480 that still fits the screen ratio
        for (Camera.Size r : cameraClient.getResolutionsBack()) {
            AppLog.debug(TAG, "width=" + r.width + ",height=" + r.height);
            float ratio = (float) r.width / r.height;
            if (isVerticalMode()) {
                if (r.height == ww && ratio <= screenRatio) {
                    hh = Math.max(hh, r.width);
                }
            } else {
                if (r.height == hh && ratio <= screenRatio) {
                    ww = Math.max(ww, r.width);
                }
            }
            AppLog.debug(TAG, "ratio(" + ratio + ")");
        }

        AppLog.debug(TAG, "selected ratio(" + ww + "," + hh + ")");
        if (isVerticalMode()) {
            videoWidth = 480;
            // When no size qualified, the searched side is still 0, and videoHeight or videoWidth
            // falls back to 640 through Math.max.
            videoHeight = Math.max(hh, 640);
            layoutPreviewFull(false);
            // In vertical mode the found width is passed first, so setPreviewSize gets the longer
            // side before the 480 side in both branches.
            rtmpCamera.setPreviewSize(hh, ww);
        } else {
            videoWidth = Math.max(ww, 640);
            videoHeight = 480;
            layoutPreviewFull(false);
            rtmpCamera.setPreviewSize(ww, hh);
        }

        previewView.setKeepScreenOn(true);
        // Registers this activity as the surface callback, so surfaceChanged starts the preview
        // once the surface exists.
        previewView.getHolder().addCallback(this);

        onPreviewLayoutChanged();

        // Starts the polling handler with message 0, which onDestroy later removes.
        refreshHandler = new StreamPollHandler(this);
        refreshHandler.sendEmptyMessage(0);

        int sm2 = AppLog.dpToPx(ActivityStream.this, 250);
        // setupMarquee installs a filter on rtmpCamera, so it has to run after the camera is
        // built.
        setupMarquee();
    }

    /**
     * Sends the raw text over the chat socket, which is only opened after StartLiveTask succeeds.
     */
    public void sendChatText(String text) {
        this.chatSocket.sendText(text);
        AppLog.debug("text", text);
    }

    /**
     * Appends at the current end of the list without scrolling, unlike addChatMessage.
     */
    public void addChatMessageSilently(String streamId, String type, String name, String message) {
        this.chatAdapter.addItem(streamId, type, this.chatAdapter.getItemCount(), name, message);
    }

    public void addChatMessage(String streamId, String type, String name, String message) {
        this.chatAdapter.addItem(streamId, type, this.chatAdapter.getItemCount(), name, message);
        // Scrolls smoothly to the entry just added, at index count - 1.
        final int pos = this.chatAdapter.getItemCount() - 1;
        this.chatRecycler.smoothScrollToPosition(pos);
    }

    /**
     * Tells the server that bidding on itemId has ended by posting bid_status "2", logs the
     * response, then runs BiddingEndRunnable whether or not the request worked.
     */
    public class PushBidEndTask extends AsyncTask<String, Void, String> {
        public final ActivityStream activity = ActivityStream.this;

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_pushbid));
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                AppLog.debug("PushBidEndApi_id", ActivityStream.itemId);
                nameValuePairs.add(new BasicNameValuePair("bid_id", ActivityStream.itemId));
                nameValuePairs.add(new BasicNameValuePair("bid_status", "2"));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    AppLog.debug("PushBidEndApi", EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // The connection manager is shut down in finally, so every request, failed or not,
                // frees its connections.
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String result) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable
            // straight away.
            ActivityStream.this.runOnUiThread(new BiddingEndRunnable(this));
        }
    }

    /**
     * Creates the chat socket, attaches StreamSocketListener, connects while blocking, and then
     * sends a live_host_link message carrying the token. If the connect fails the exception is
     * printed and the unconnected socket stays in the field.
     */
    public void connectChatSocket() {
        WebSocketFactory factory = new WebSocketFactory();
        try {
            this.chatSocket = factory.createSocket("wss://ws.stream-host.example");
            this.chatSocket.addListener(new StreamSocketListener(this));

            try {
                this.chatSocket.connect();
                JSONObject data = new JSONObject();
                try {
                    data.put("token", AppConfig.token);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "live_host_link");
                    jsonObject.put("data", data);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                this.chatSocket.sendText(jsonObject.toString());
            } catch (WebSocketException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same blocking connect as connectChatSocket, but on the audience socket: its listener
     * receives the progress dialog, and the first message is audience_total_request with the
     * token.
     */
    public void connectAudienceSocket(ProgressDialog dialog) {
        WebSocketFactory factory = new WebSocketFactory();
        try {
            this.audienceSocket = factory.createSocket("wss://ws.stream-host.example");
            this.audienceSocket.addListener(new AudienceSocketListener(this, dialog));

            try {
                this.audienceSocket.connect();
                JSONObject data = new JSONObject();
                try {
                    data.put("token", AppConfig.token);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "audience_total_request");
                    jsonObject.put("data", data);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                this.audienceSocket.sendText(jsonObject.toString());
            } catch (WebSocketException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the guide forward one image. At step 5 the label changes to the finish text, and
     * further taps clamp the index back to 5 and return without changing the image.
     */
    private void showNextStep() {
        stepIndex++;
        if (stepIndex > 5) {
            stepIndex = 5;
            return;
        }
        if (stepIndex == 5) {
            stepText.setText(R.string.step_ok);
        }

        // Builds the drawable name from the index, for example step 3 in vertical mode gives
        // "vstep3", and looks it up by name; getIdentifier returns 0 when no drawable has that
        // name.
        String imageName = String.format("step" + stepIndex);
        if (isVerticalMode()) {
            imageName = "v" + imageName;
        }
        int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        stepImage.setImageResource(imageId);
    }


    /**
     * Shows the current price and the bidder as name(ID:uid) in the static bidding views.
     */
    public void showBidderInfo(String priceText, String uid, String bidderName) {
        biddingNowPrice.setText(priceText);
        biddingBidderText.setText(bidderName + "(ID:" + uid + ")");
    }

    public void endBidding() {
        // Clears the adapter's static selection with -1 before the end request is sent.
        StreamAdapter.selectedPosition = -1;
        new PushBidEndTask().execute();
    }

    /**
     * Register view buttons
     */

    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        // Must run after setContentView; it binds both the instance and the static view fields,
        // and setupChatList inside it needs chatMessages, which onCreate creates before calling
        // init.
        this.end = (TextView) findViewById(R.id.end);
        this.shareLayout = (ViewGroup) findViewById(R.id.layout_share);
        pushButton = (TextView) findViewById(R.id.push);
        purchaseDoneButton = (TextView) findViewById(R.id.purchase_done);
        start = (TextView) findViewById(R.id.start);
        titleText = (TextView) findViewById(R.id.title_text);
        count = (TextView) findViewById(R.id.count);
        this.itemRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        this.chatLayout = (LinearLayout) findViewById(R.id.chat_linearlayout);
        this.backButton = (LinearLayout) findViewById(R.id.back);
        this.previewLayout = (ViewGroup) findViewById(R.id.layout_preview);
        this.previewView = (OpenGlView) findViewById(R.id.txv_preview);

        camera2Button = (ImageView) findViewById(R.id.camera_change);
        this.addItemImage = (ImageView) findViewById(R.id.add_item);
        biddingLayout = (LinearLayout) findViewById(R.id.bidding_linearlayout);
        biddingTitle = (TextView) findViewById(R.id.bidding_title);
        biddingIncreasePrice = (TextView) findViewById(R.id.edit_bidding_increase_price);
        biddingTime = (TextView) findViewById(R.id.edit_bidding_time);
        biddingStartPrice = (TextView) findViewById(R.id.edit_bidding_start_price);
        biddingNowPrice = (TextView) findViewById(R.id.edit_bidding_now_price);
        biddingBidderText = (TextView) findViewById(R.id.edit_bidding_price_bidder);
        donorCountText = (TextView) findViewById(R.id.donor_count);
        donateTotalText = (TextView) findViewById(R.id.donate_total_amount);
        startBiddingButton = (TextView) findViewById(R.id.start_bidding);
        this.purchaseName = (EditText) findViewById(R.id.purchase_name);
        this.purchasePrice = (EditText) findViewById(R.id.purchase_price);
        this.purchaseNum = (EditText) findViewById(R.id.purchase_num);
        this.imageLayout = (RelativeLayout) findViewById(R.id.relativelayout_img);
        this.purchaseCloseBtn = (ImageView) findViewById(R.id.purchase_close);
        this.purchasingImage = (ImageView) findViewById(R.id.purchasing_image);
        this.streamingImage = (ImageView) findViewById(R.id.streaming_image);
        purchasingLayout = (LinearLayout) findViewById(R.id.purchasing_linearlayout);
        this.donateLayout = (RelativeLayout) findViewById(R.id.donate_statistics);
        this.chatRecycler = (RecyclerView) findViewById(R.id.stream_chat_recyclerView);
        this.chatRecycler.setOnTouchListener(new TouchFlagListener(this));
        this.chatBottomText = (TextView) findViewById(R.id.stream_chat_bottom_text);

        setupChatList();
        // A single space is set to start with, so the price and bidder lines are empty before any
        // bid arrives.
        biddingNowPrice.setText(" ");
        biddingBidderText.setText(" ");

        this.stepLayout = (ViewGroup) findViewById(R.id.layout_step);
        this.streamLayout = (ViewGroup) findViewById(R.id.layout_stream);
        this.stepImage = (ImageView) findViewById(R.id.image_step);
        this.stepImage.setOnClickListener(this);

        this.stepText = (TextView) findViewById(R.id.text_step);
        this.stepText.setOnClickListener(this);
    }

    /**
     * RTMP auth and connection callbacks only log and do not change stream state.
     */
    @Override
    public void onAuthErrorRtmp() {
    }

    @Override
    public void onAuthSuccessRtmp() {
    }

    @Override
    public void onConnectionFailedRtmp(String reason) {
        AppLog.error("RTMPConnect", "失敗:" + reason);
    }

    @Override
    public void onConnectionSuccessRtmp() {
        AppLog.error("RTMPConnect", "成功");
    }

    @Override
    public void onDisconnectRtmp() {
        AppLog.error("RTMPConnect", "失去連線");
    }

    /**
     * Reads all session extras as strings; verticalFlag has to be read before isVerticalMode runs
     * at the end, which locks the activity to portrait when the flag is "1".
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        this.videoId = intent.getStringExtra("vid_id");
        AppLog.debug("vid_id", this.videoId);

        this.userId = intent.getStringExtra("vid_user_id");
        AppLog.debug("vid_user_id", this.userId);
        this.videoType = intent.getStringExtra("vid_type");
        AppLog.debug("vid_type", this.videoType);

        this.videoTitle = intent.getStringExtra("vid_title");
        AppLog.debug("vid_title", this.videoTitle);
        this.videoDescription = intent.getStringExtra("vid_desc");
        AppLog.debug("vid_desc", this.videoDescription);

        this.videoCategory = intent.getStringExtra("vid_cat");
        AppLog.debug("vid_cat", this.videoCategory);
        this.thumbnailUrl = intent.getStringExtra("vid_thumbnail");
        AppLog.debug("vid_thumbnail", this.thumbnailUrl);

        this.location = intent.getStringExtra("vid_location");
        AppLog.debug("vid_location", this.location);
        this.videoNumber = intent.getStringExtra("vid_num");
        AppLog.debug("vid_num", this.videoNumber);

        this.rtmpUrl = intent.getStringExtra("rtmp_url");
        AppLog.debug("rtmp_url", rtmpUrl);

        this.plugin = intent.getStringExtra("vid_plugin");
        AppLog.debug("vid_plugin", this.plugin);

        this.verticalFlag = intent.getStringExtra("vid_straight");
        AppLog.debug("vid_straight", this.verticalFlag);

        this.bidLimitedTime = intent.getStringExtra("bid_limited_time");
        AppLog.debug("bid_limited_time", this.bidLimitedTime);

        if (isVerticalMode()) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * StreamHelper turns the picker result into null, a Bitmap, or otherwise a Uri. A bitmap goes
     * into the static backgroundBitmap and a video into videoUri; either is applied at once only
     * while the green background is on, otherwise it is kept for later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //handle the method result in helper
        Object r = StreamHelper.onActivityResult(requestCode, resultCode, data);

        if (r == null) {
            return;
        }

        if (r instanceof Bitmap) {
            AppLog.debug(TAG, "theBitmap get !!!");
            ActivityStream.backgroundBitmap = (Bitmap) r;

            if (greenBgEnabled) {
                this.applyBitmapBackground();
            }
        } else {
            this.videoUri = (Uri) r;

            if (this.greenBgEnabled) {
                this.applyVideoBackground();
            }
        }
    }

    /**
     * Before going live, back works as normal. After that it asks for confirmation: when online
     * through EndConfirmRunnable, and when offline with a dialog whose ok button goes to
     * SetResultOkListener.
     */
    @Override
    public void onBackPressed() {
        if (!this.liveState.equals("prepare_live")) {
            if (NetworkUtil.isOnline(this)) {
                runOnUiThread(new EndConfirmRunnable(this));
            } else {
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.stream_internet_disconnect))
                        .setPositiveButton("ok", new SetResultOkListener(this))
                        .setNegativeButton("cancel", new DismissDialogListener(this)).show();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: chatMessages must exist before init calls setupChatList, init must bind
     * the views before readIntentExtras and setupClickListeners use them, and the extras must be
     * read before updateStepLayout and checkTestMode use verticalFlag and videoTitle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_streaming);

        readScreenMetrics();//get density

        this.liveState = "prepare_live";

        // The end-live endpoint is also copied into the static endLiveUrl for EndHttpAsyncTask.
        this.endLiveApi = getResources().getString(R.string.api_app_editlive_close);
        endLiveUrl = this.endLiveApi;
        this.liveStarted = Boolean.valueOf(false);
        biddingStarted = Boolean.valueOf(false);
        this.unusedFlag = Boolean.valueOf(false);
        AppConfig.inForeground = true;
        pushedItems = new ArrayList();
        this.chatMessages = new ArrayList();
        itemId = "";

        init();
        readIntentExtras();
        setupClickListeners();
        titleText.setText("");

        updateStepLayout();
        checkTestMode();
    }

    /**
     * Registers this activity as the listener for each button handled in onClick; the green
     * background button is also found here and starts hidden.
     */
    public void setupClickListeners() {
        this.end.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        start.setOnClickListener(this);
        this.camera2Button.setOnClickListener(this);
        startBiddingButton.setOnClickListener(this);
        this.imageLayout.setOnClickListener(this);
        this.addItemImage.setOnClickListener(this);
        this.purchaseCloseBtn.setOnClickListener(this);
        purchaseDoneButton.setOnClickListener(this);
        this.streamingImage.setOnClickListener(this);

        this.greenBgButton = (TextView) findViewById(R.id.green_bg);
        this.greenBgButton.setOnClickListener(this);
        this.greenBgButton.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug(TAG, "onDestroy");
        // Removes the poll message 0 and message 99 so neither handler runs against a destroyed
        // activity, and turns off chat tracking and the foreground flag.
        refreshHandler.removeMessages(0);
        this.messageHandler.removeMessages(99);
        LiveChatAdapter.trackingEnabled = false;
        AppConfig.inForeground = false;
    }

    /**
     * While live, pausing leaves the stream running; at any other state StopStreamRunnable stops
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        AppConfig.inForeground = false;

        if (!liveState.equals("live")) {
            AppLog.debug(TAG, "onPause");
            runOnUiThread(new StopStreamRunnable(this));
        }
    }

    /**
     * Builds the camera on each resume; the guard in initCamera makes this do nothing while one
     * already exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug(TAG, "onResume");
        AppConfig.inForeground = true;
        initCamera();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
        // Restarts RTMP output when the activity was paused during a live session, before the
        // preview starts again.
        if (this.paused && this.isLive) {
            this.rtmpCamera.startStreaming();
        }
        AppLog.debug("Texture", "resClient.startPreview");
        this.rtmpCamera.startPreview();

        this.textureWidth = w;
        this.textureHeight = h;

    }

    /**
     * Stops streaming only when live and online, always stops the preview, clears message 99, and
     * sets rtmpCamera to null so initCamera builds a fresh one.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.rtmpCamera != null) {
            AppLog.debug("Texture", "resClient.stopPreview");
            if (this.isLive && NetworkUtil.isOnline(this)) {
                this.rtmpCamera.stopStreaming();
            }
            this.rtmpCamera.stopPreview();
            this.messageHandler.removeMessages(99);

            this.rtmpCamera = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Both share handlers take a View so they can be set as onClick handlers in the layout; both
     * use buildShareUrl.
     */
    public void shareFacebook(View v) {
        PriceFormatter.shareFacebookLink(this, buildShareUrl());
    }

    public void shareLinks(View v) {
        PriceFormatter.copyToClipboard(this, buildShareUrl());
    }

    /**
     * Returns an empty string when AppConfig.COUNTRY is empty; otherwise formats the watch link
     * with videoId, using a fixed subdomain rather than the COUNTRY value.
     */
    public String buildShareUrl() {
        if (AppConfig.COUNTRY.isEmpty()) {
            AppLog.debug(TAG, "share COUNTRY " + AppConfig.COUNTRY + " code not found");
            return "";
        }
        String url = String.format("https://%s.stream-host.example/vid.php?v=%s", "tw", this.videoId);

        AppLog.debug(TAG, "share links =" + url);
        return url;
    }

    /**
     * Vertical mode means the vid_straight extra equals "1"; any other value is treated as
     * landscape.
     */
    public boolean isVerticalMode() {
        return this.verticalFlag.equals("1");
    }

    /**
     * Builds the scrolling text overlay and renders the whole live_layout view into filter slot 1,
     * so the overlay goes into the broadcast. Old children are removed first so repeated calls do
     * not stack marquees.
     */
    public final void setupMarquee() {
        final ViewGroup content = (ViewGroup) findViewById(R.id.live_layout);
        this.marqueeLayout = (ViewGroup) findViewById(R.id.marguee_layout);

        if (this.marqueeLayout.getChildCount() > 0) {
            this.marqueeLayout.removeAllViews();
        }

        final ScaledTextView view = new ScaledTextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
        view.setTextColor(getResources().getColor(R.color.white_text));
        view.startMarquee(10.0F);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.marqueeLayout.addView(view);
        // The marquee starts invisible, and tapping input_marquee hands the text view to
        // ItemClickListener.
        this.marqueeLayout.setVisibility(View.INVISIBLE);

        final float font = (float) (isVerticalMode() ? 1.5 : 1.0);
        View input = findViewById(R.id.input_marquee);
        input.setOnClickListener(new ItemClickListener(this, view));

        AndroidViewFilterRender filter1 = new AndroidViewFilterRender();
        filter1.setView(content);

        rtmpCamera.getRtmpCamera().getGlInterface().setFilter(1, filter1);
    }

    /**
     * Stores the color in colorVector so applyDefaultBackground can apply it again later, and also
     * updates the shader at once, creating it if needed.
     */
    public final void setFilterColor(float red, float green, float blue) {
        this.colorVector[0] = red;
        this.colorVector[1] = green;
        this.colorVector[2] = blue;

        if (this.glFilter == null) {
            this.glFilter = new ShaderRenderer();
        }

        this.glFilter.setColorToReplace(red, green, blue);
    }


    /**
     * Skips the guide when the saved flag for the current orientation is "true"; vertical and
     * landscape keep separate keys, so each orientation's guide is shown once.
     */
    public final void updateStepLayout() {
        SharedPreferences settings = this.getSharedPreferences("ishowlife", 0);
        String confirm = settings.getString(isVerticalMode() ? "VSTEP" : "STEP", "");
        if (confirm.equals("true")) {
            stepLayout.setVisibility(View.GONE);
            streamLayout.setVisibility(View.VISIBLE);
        } else {
            stepLayout.setVisibility(View.VISIBLE);
            streamLayout.setVisibility(View.GONE);

            //change image to vertical
            if (isVerticalMode()) {
                this.stepImage.setImageResource(R.drawable.vstep1);
            }
        }
    }

    /**
     * Hides the guide and saves its flag for the current orientation with commit, which writes
     * synchronously before returning.
     */
    public final void dismissStepGuide() {
        stepLayout.setVisibility(View.GONE);
        streamLayout.setVisibility(View.VISIBLE);

        //寫入使用注意事項
        SharedPreferences settings = getSharedPreferences("ishowlife", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(isVerticalMode() ? "VSTEP" : "STEP", "true");
        editor.commit();
    }

    /**
     * Converts pixels to dp with rounding, for example 1080 px at density 3.0 gives 360 dp.
     */
    public void readScreenMetrics() {
        DisplayMetrics met;
        met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        AppLog.debug("vWidth", "" + met.widthPixels);
        AppLog.debug("vHeight", "" + met.heightPixels);
        density = met.density;
        AppLog.debug("density", "" + density);

        screenWidthDp = Math.round(met.widthPixels / met.density);
        screenHeightDp = Math.round(met.heightPixels / met.density);
        AppLog.debug("WindowManager", "" + screenWidthDp + " X " + screenHeightDp);
    }

    /**
     * In vertical mode the ratio is always long side over short side whatever the current
     * rotation, so 1080x1920 and 1920x1080 both give 1.777; otherwise it is width over height as
     * reported.
     */
    public void computeScreenRatio() {
        float v1, v2;
        DisplayMetrics met;
        met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        AppLog.debug("vWidth", "" + met.widthPixels);
        AppLog.debug("vHeight", "" + met.heightPixels);
        this.screenWidth = met.widthPixels;
        this.screenHeight = met.heightPixels;
        if (isVerticalMode()) {
            if (this.screenHeight > this.screenWidth) {
                v1 = this.screenHeight;
                v2 = this.screenWidth;
            } else {
                v1 = this.screenWidth;
                v2 = this.screenHeight;
            }
        } else {
            v1 = this.screenWidth;
            v2 = this.screenHeight;
        }
        this.screenRatio = v1 / v2;

        AppLog.debug(TAG, "vRatio(" + this.screenRatio + ")");
    }

    /**
     * Opens an editor pre-filled with the view's text and the cursor at its end; ok passes both
     * views to InputConfirmListener, and cancel only closes.
     */
    public final void showEditDialog(final TextView targetView) {
        final EditText editText = new EditText(this);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        String currentText = targetView.getText().toString();
        editText.setText(currentText);
        editText.setSelection(currentText.length());

        dialog.setView(editText).setPositiveButton(android.R.string.ok, new InputConfirmListener(this, editText, targetView)).setNegativeButton(android
                .R.string.cancel, null).create().show();
    }

    /**
     * Asks whether the stream is public; ok goes to PrivacyToggleListener and cancel to
     * PrivacyEndListener.
     */
    public final void showPublicDialog() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.stream_ispublic)).setPositiveButton(getString(R.string.ok), new
                PrivacyToggleListener(this)).setNegativeButton(getString(R.string.cancle), new PrivacyEndListener(this)).show();
    }

    /**
     * Toggles between the small and full layouts, passing true as first when called with no view,
     * then calls the layout-change hook.
     */
    public void toSmaller(View v) {
        this.isSmaller = !this.isSmaller;
        AppLog.debug(TAG, "isSmaller=" + this.isSmaller);
        if (this.isSmaller) {
            this.layoutPreviewSmall(v == null);
        } else {
            this.layoutPreviewFull(v == null);
        }

        this.onPreviewLayoutChanged();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLog.debug(TAG, "surfaceCreated");
    }

    /**
     * Starts the front or back preview on each surface change, depending on previewEnabled;
     * rtmpCamera must exist by then.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLog.debug(TAG, "surfaceChanged");

        if (this.previewEnabled) {
            this.rtmpCamera.startPreview();
        } else {
            this.rtmpCamera.startBackPreview();
        }
    }

    /**
     * Unlike onSurfaceTextureDestroyed, this keeps rtmpCamera, so the same instance restarts the
     * preview in surfaceChanged.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLog.debug(TAG, "surfaceDestroyed");

        if (this.rtmpCamera != null) {
            if (this.isLive) {
                this.rtmpCamera.stopStreaming();
            }
            this.rtmpCamera.stopPreview();
        }
    }


    /**
     * Uploads a new sale item as a multipart POST: token, type "insert", the form's title, price
     * and amount, vid_id, and the first selected bitmap as a quality-100 JPEG named with the
     * current time in milliseconds. On status "true" it shows the push on the UI thread and
     * reloads the list; otherwise it shows the server message.
     */
    public class UploadProductTask extends AsyncTask<String, Void, Void> {
        public final ActivityStream activity = ActivityStream.this;
        public ProgressDialog progressDialog;
        public InputStream in;
        public ByteArrayOutputStream stream;

        @Override
        public Void doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            HttpResponse httpResponse = null;
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_helpbuy));
                MultipartEntity multiPartEntity = new MultipartEntity();
                multiPartEntity.addPart("token", new StringBody(AppConfig.token));
                multiPartEntity.addPart("type", new StringBody("insert", Charset.forName("UTF-8")));

                multiPartEntity.addPart("purchasing_title", new StringBody(ActivityStream.this.purchaseName.getText().toString(), Charset.forName("UTF-8")));
                AppLog.debug("purchasing_title", ActivityStream.this.purchaseName.getText().toString());

                multiPartEntity.addPart("purchasing_taxprice", new StringBody(ActivityStream.this.purchasePrice.getText().toString(), Charset.forName("UTF-8")));
                AppLog.debug("purchasing_taxprice", ActivityStream.this.purchasePrice.getText().toString());

                multiPartEntity.addPart("purchasing_amount", new StringBody(ActivityStream.this.purchaseNum.getText().toString(), Charset.forName("UTF-8")));
                AppLog.debug("purchasing_amount", ActivityStream.this.purchaseNum.getText().toString());

                multiPartEntity.addPart("vid_id", new StringBody(ActivityStream.this.videoId, Charset.forName("UTF-8")));
                AppLog.debug("vid_id", ActivityStream.this.videoId);

                // Reads index 0 of the static list that purchase_done has just filled.
                Bitmap bitmap = ActivityCreateProduct.selectedBitmaps.get(0);
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                in = new ByteArrayInputStream(stream.toByteArray());
                multiPartEntity.addPart("purchasing_img", new InputStreamBody(in, System.currentTimeMillis() + ".jpg"));

                httpPost.setEntity(multiPartEntity);
                httpResponse = client.execute(httpPost);
                String responseText = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                AppLog.debug("UploadProductApi : ", responseText);
                JSONObject json = new JSONObject(responseText);
                String status = json.getString("status");
                if (status != null && status.equals("true")) {
                    // LoadPurchaseTask is started from inside doInBackground to reload the list
                    // after a successful insert.
                    ActivityStream.this.runOnUiThread(new PurchasingPushRunnable(this, json));

                    new LoadPurchaseTask().execute();
                } else {
                    ActivityStream.this.runOnUiThread(new AlertMessageRunnable(this, json));
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            if (httpResponse != null) {
                AppLog.warn("ActivityEditLive", "response " + httpResponse.getStatusLine().toString());
            }
            // The JPEG streams are closed after the request, whether or not it succeeded.
            if (this.in != null) {
                try {
                    this.in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (this.stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            // The progress dialog opens before the upload and onPostExecute closes it.
            progressDialog = ProgressDialog.show(ActivityStream.this, null, ActivityStream.this.getResources().getString(R.string.upload_product), true);

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
        }

    }

    /**
     * Posts bid_status "1" for itemId to mark bidding as started and logs the message when status
     * is false; BidPushRunnable runs on the UI thread whatever the result.
     */
    public class PushBidStartTask extends AsyncTask<String, Void, String> {
        public final ActivityStream stream = ActivityStream.this;

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_pushbid));
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("bid_id", ActivityStream.itemId));
                nameValuePairs.add(new BasicNameValuePair("bid_status", "1"));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    String responseText = EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8");
                    AppLog.debug("PushBidStartApi", responseText);
                    JSONObject json = new JSONObject(responseText);
                    if (!Boolean.valueOf(json.getBoolean("status")).booleanValue()) {
                        AppLog.debug("PushBidItemApi", json.getString("message"));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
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
            ActivityStream.this.runOnUiThread(new BidPushRunnable(this));
        }
    }

    /**
     * Reports the item push to the server using viditem_id; the response is only logged.
     */
    public class PushItemTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_pushitem));
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("viditem_id", ActivityStream.itemId));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject(EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8"));
                    Boolean.valueOf(json.getBoolean("status"));
                    AppLog.debug("PushItemApi", json.getString("message"));
                } catch (ClientProtocolException e2) {
                    e2.printStackTrace();
                } catch (IOException e22) {
                    e22.printStackTrace();
                } catch (JSONException e222) {
                    e222.printStackTrace();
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
        }
    }

    /**
     * Static, so it holds no reference to the activity; it reads the endpoint and view count from
     * the static endLiveUrl and viewCount and only logs the reply.
     */
    public static class EndHttpAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.endLiveUrl);
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_views", ActivityStream.viewCount));
                AppLog.debug("輸出", "test");
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject(EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8"));
                    Boolean.valueOf(json.getBoolean("status"));
                    AppLog.debug("EndHttpAsyncTask", json.getString("message"));
                } catch (Exception e2) {
                    e2.printStackTrace();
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
        }
    }

    /**
     * Shows the progress dialog on the UI thread first, then opens the audience socket in the
     * background and passes the dialog to its listener, which is left to close it.
     */
    public class ShowOttDialogTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        public ShowOttDialogTask() {
        }

        @Override
        public String doInBackground(String... params) {
            ActivityStream.this.connectAudienceSocket(this.progressDialog);
            return null;
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ActivityStream.this, null, ActivityStream.this.getResources().getString(R.string.ott_text), true);

        }
    }

    /**
     * Reconnects the audience socket off the UI thread, handing progressDialog (may be null) to
     * connectAudienceSocket.
     */
    public class ConnectAudienceTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        public ConnectAudienceTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public String doInBackground(String... params) {
            ActivityStream.this.connectAudienceSocket(this.progressDialog);
            return null;
        }
    }

    /**
     * Opens the chat socket in the background, because connectChatSocket blocks during connect.
     */
    public class ConnectChatTask extends AsyncTask<String, Void, String> {
        public ConnectChatTask() {
        }

        @Override
        public String doInBackground(String... params) {
            ActivityStream.this.connectChatSocket();
            return null;
        }
    }

    /**
     * Marks the video as live on the server. status stays false when the request or parsing
     * throws, so the failure toast runs with whatever statusMessage holds.
     */
    public class StartLiveTask extends AsyncTask<String, Void, String> {
        public final ActivityStream stream = ActivityStream.this;
        public boolean status;
        public String statusMessage;

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_editlive_source));
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", ActivityStream.this.videoId));
                nameValuePairs.add(new BasicNameValuePair("type", "ishowlife"));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                JSONObject json = new JSONObject(EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8"));
                this.status = json.getBoolean("status");
                this.statusMessage = json.getString("message");
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // On success it opens the chat socket and, unless in test mode, runs LoadTaskRunnable
            // after a 10 second delay.
            if (this.status) {
                ActivityStream.this.new ConnectChatTask().execute();
                Toast.makeText(ActivityStream.this, ActivityStream.this.getResources().getString(R.string.stream_is_start), Toast.LENGTH_SHORT).show();
                if (!ActivityStream.this.isTestMode) {
                    new Handler().postDelayed(new LoadTaskRunnable(this), 10000L);
                }
            } else {
                Toast.makeText(ActivityStream.this, this.statusMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the bidding items for this video, building each StreamBidItem from seven string fields
     * of an entry in "item"; onPostExecute rebinds the list whatever the outcome.
     */
    public class LoadBiddingTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_biddata));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("vid_id", ActivityStream.this.videoId));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    String responseText = EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8");
                    AppLog.debug("Bidding", responseText);
                    JSONObject json = new JSONObject(responseText);
                    ActivityStream.this.biddingItems = new ArrayList();
                    String status = json.getString("status");
                    if (status != null && status.equals("true")) {
                        JSONArray biddingArray = json.getJSONArray("item");
                        for (int i = 0; i < biddingArray.length(); i++) {
                            JSONObject keyObject = biddingArray.getJSONObject(i);
                            ActivityStream.this.biddingItems.add(new StreamBidItem(keyObject.getString("bid_id"), keyObject.getString("image_1"),
                                    keyObject.getString("item_title"), keyObject.getString("item_taxprice"), keyObject.getString("item_special_price"), keyObject
                                    .getString("bid_limited_time"), keyObject.getString("bid_status")));
                        }
                        AppLog.debug("item_length", "" + ActivityStream.this.biddingItems.size());
                    } else {
                        AppLog.debug("message", json.getString("message").toString());
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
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
            ActivityStream.this.setupBiddingList();
        }
    }

    /**
     * Requests the help-buy list for this video. purchaseItems is reset first, the runnable fills
     * it on the UI thread when status is "true", and onPostExecute then rebinds the adapter.
     */
    public class LoadPurchaseTask extends AsyncTask<String, Void, String> {
        public final ActivityStream activity = ActivityStream.this;

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_helpbuy));
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "list"));
                nameValuePairs.add(new BasicNameValuePair("vid_id", ActivityStream.this.videoId));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    String responseText = EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8");
                    JSONObject json = new JSONObject(responseText);
                    AppLog.debug("LoadPurchase", responseText);
                    ActivityStream.this.purchaseItems = new ArrayList<>();
                    String status = json.getString("status");
                    if (status != null && status.equals("true")) {
                        // The runnable is queued on the main thread before doInBackground returns,
                        // so it is queued ahead of onPostExecute's rebind.
                        ActivityStream.this.runOnUiThread(new PurchasingItemsLoadRunnable(this, json));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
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
            ActivityStream.this.setupPurchaseList();
        }
    }

    /**
     * Same flow as LoadPurchaseTask, but it reads the item list endpoint and fills purchaseItems
     * through StreamItemsLoadRunnable.
     */
    public class LoadItemListTask extends AsyncTask<String, Void, String> {
        public final ActivityStream activity = ActivityStream.this;

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_editlive_itemlist));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", ActivityStream.this.videoId));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    String responseText = EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8");
                    JSONObject json = new JSONObject(responseText);
                    AppLog.debug("EditGetItemApi", responseText);
                    ActivityStream.this.purchaseItems = new ArrayList<>();
                    String status = json.getString("status");
                    if (status != null && status.equals("true")) {
                        ActivityStream.this.runOnUiThread(new StreamItemsLoadRunnable(this, json));
                    }
                } catch (Exception e) {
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
            ActivityStream.this.setupPurchaseList();
        }
    }

    /**
     * Fetches donation totals for this video and hands the parsed JSON to DonateTotalRunnable on
     * the UI thread without checking a status field.
     */
    public class FetchDonateTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + ActivityStream.this.getResources().getString(R.string.api_app_donatedata));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("vid_id", ActivityStream.this.videoId));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                try {
                    HttpResponse httpResponse = httpclient.execute(httppost);
                    String responseText = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

                    AppLog.debug("PushDonateApi", responseText);
                    final JSONObject json = new JSONObject(responseText);
                    ActivityStream.this.runOnUiThread(new DonateTotalRunnable(this, json));
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

}
