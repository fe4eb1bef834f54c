/*
 * Runs the donation overlay for a live video. It inflates and binds the views, starts a background
 * fetch of the donation total, and opens a static WebSocket that announces the viewer as guest or
 * user depending on whether AppConfig.token is empty. onClick handles chat, follow, share, reload,
 * panel toggles and the donation flow. That flow runs showDonateDialog, then the donor form in
 * showDonateInfoDialog, then PushDonateTask, which on success replaces the player container with
 * CreditCardFragment. Network work runs in AsyncTask subclasses that POST form-encoded fields to
 * AppConfig.LOCAL plus a string-resource path and require a reply whose "status" reads as "true".
 * State is shared through this fragment's public fields, AppConfig statics and static fields of
 * the two live activities, and the socket is disconnected in onPause when isFinishing is set and
 * again in onDestroy.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.shop.ui.DonorAdapter;
import app.shop.ui.LiveChatAdapter;
import app.shop.ui.LiveRoomProductInfo;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.CircleImageTransform;
import app.global.LoginDialog;
import android.support.v4.app.FragmentTransaction;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

/**
 * One onClick switch on the view id serves every view wired in bindClickListeners, plus the chat
 * send button that bindViews wires.
 */
public class LiveDonateFragment extends Fragment implements View.OnClickListener {
    public static String liveTitle;
    public static String liveHostName;
    public static Boolean isConnected;
    /**
     * Boxed Boolean that starts as null; showDonateInfoDialog sets it to false whenever the donor
     * form opens.
     */
    public static Boolean isDonateOpen;
    public static boolean isLiveOn;

    //webSocket
    public static com.neovisionaries.ws.client.WebSocket ws;

    public View rootView;
    public LinearLayout pushImgLayout;
    public LinearLayout hideLayout;
    public LinearLayout linearLayout, linear_buttons;
    public LinearLayout linearlayout_product;
    public LinearLayout iconLayout;
    public Runnable runnable;
    /**
     * Countdown display that showCutDown reveals through countdownRunnable; onPause removes that
     * runnable from mainHandler when leaving by the back button.
     */
    public DigitalText cut_down;
    public int chatCount = 0;
    public LinearLayout donate_chat;
    public RelativeLayout donate_linearLayout;
    public ImageView addDonateImage;
    public ImageView open_list_img;
    /**
     * Created in onCreateView. onPause removes countdownRunnable only from this handler, so the
     * countdown must be posted here for that removal to cancel it.
     */
    public Handler mainHandler;
    public boolean isPaused = false;
    /**
     * In this class only the back button sets this to true, and it gates the socket and callback
     * teardown in onPause.
     */
    public boolean isFinishing = false;

    public ImageView talkImageView, shareImageView;
    public RelativeLayout backLayout;
    public ImageView reloadImageView;
    public ImageView hide_img;
    public TextView followTextView;
    public TextView chat_bottom_text;
    public TextView liveViewsTextView;
    public ImageView reportTextView;
    public SimpleDraweeView img;
    public TextView itemTitle;
    public LinearLayout chatLayout;
    public EditText chatInput;
    public RecyclerView chat_list;
    public String chat_msg;

    public TextView titleTextView;
    public TextView video_title;
    public String reAddress;
    /**
     * Birth date chosen in the donor form, with month stored 1-based. All three stay 0 until a
     * date is first picked, so PushDonateTask sends "0" for each if the picker was never used.
     */
    public int month;
    public int day;
    public int birthYear;

    public DonorAdapter donorAdapter;

    public RecyclerView donors_recyclerview;
    public LinearLayout normalLayout;
    public ScrollView donateScrollView;

    /**
     * Donor form values, copied from the form's fields on every send tap before validation, and
     * read later by PushDonateTask on its background thread.
     */
    public String donorNameInput;
    public String idCard;
    public String phoneInput;
    public TextView donor_name;
    public TextView donate_comment;
    public TextView donate_amount_textview;
    public TextView donorNameDateTextView;
    public ImageView donor_img;

    public Boolean isFirstLoad = true;
    /**
     * chatVisible mirrors whether donate_chat is shown and is flipped by the talk button.
     * onCreateView resets it to true on each view creation.
     */
    public boolean chatVisible = true, shouldRefresh = true;
    public TextView totalAmountTextView;
    /**
     * Set together with saidText from the amount dialog on each send tap; PushDonateTask posts
     * them as amount and said.
     */
    public String amountInput;
    public String addressInput;
    public RelativeLayout donateLayout;

    public Handler uiHandler = new Handler();
    public int time = 0;
    /**
     * Reset to 0 when the slide-in animation in showDonateItem finishes.
     */
    public int num = 0;
    public RecyclerView.LayoutManager layoutManager;
    public LiveChatAdapter chatAdapter;
    public String saidText;
    public Dialog dialog;

    /**
     * Created in bindViews; onPause removes refreshRunnable from this handler.
     */
    public Handler handler;

    /**
     * Scrolls chat_list to the last adapter position, count minus one, so with 5 messages it
     * targets index 4.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    };

    /**
     * Reveals cut_down when run. Because the field is final, this same instance can be passed to
     * removeCallbacks in onPause.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            showCutDown();
        }
    };

    /**
     * Scale factor taken from the context's display metrics, for example 2.0 on a screen at twice
     * baseline density.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Multiplies without rounding; callers cast the result to int, so 203 dp at density 1.5 gives
     * 304.5, which becomes 304.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    /**
     * 點擊贊助
     * 判斷會員是否登入
     * 如果沒有登入
     * 則在頁面中顯示登入視窗
     */
    public final boolean isLogin() {

        // This requires at least one entry in AppConfig.videoList, even for a logged-in user,
        // because the site is read before the token check. The site value is matched in lowercase.
        String getSite = AppConfig.videoList.get(0).type;

        // An empty token means no login. The login dialog is then shown with the callback manager
        // of the activity that matches the first video's type, and false tells the caller to stop.
        if (AppConfig.token.isEmpty()) {

            // Only the exact string youtube selects the YouTube activity's callback manager; every
            // other type goes to ActivityLiveIshowlife's.
            if (getSite.equals("youtube")) {
                new LoginDialog(getActivity(), ActivityLiveYoutube.callbackManager, 5).show();
            } else {
                new LoginDialog(getActivity(), ActivityLiveIshowlife.callbackManager, 5).show();
            }

            return false;
        }

        return true;
    }

    /**
     * The socket setup runs off the main thread because connect() blocks until the handshake
     * succeeds or fails.
     */
    public class WebSocketTask extends AsyncTask<String, String, Void> {
        public final LiveDonateFragment fragment = LiveDonateFragment.this;

        @Override
        public Void doInBackground(String... strings) {
            com.neovisionaries.ws.client.WebSocketFactory factory = new com.neovisionaries.ws.client.WebSocketFactory();

            try {

                // Stored in the static field ws, which onPause and onDestroy disconnect. Because
                // the field is static, every instance of this fragment shares it.
                ws = factory.createSocket("wss://live-ws.example");

                // incoming socket messages are handled by the listener
                ws.addListener(new WebSocketMessageListener(this));

                try {
                    // On WebSocketException the link message below is never sent, and the task
                    // ends with only a stack trace.
                    ws.connect();

                    // The payload carries host and token. The token also picks the type below:
                    // empty gives live_guest_link, otherwise live_user_link.
                    final JSONObject jsonObject2 = new JSONObject();
                    try {

                        jsonObject2.put("host", AppConfig.host);
                        jsonObject2.put("token", AppConfig.token);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final JSONObject jsonObject1 = new JSONObject();

                    try {
                        jsonObject1.put("type", AppConfig.token.isEmpty() ? "live_guest_link" : "live_user_link");
                        jsonObject1.put("data", jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The link message is the first frame sent after connecting, shaped as
                    // {"type":...,"data":{"host":...,"token":...}}.
                    ws.sendText(jsonObject1.toString());

                } catch (WebSocketException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                // createSocket can throw IOException. In that case no connect is attempted and ws
                // keeps whatever value it held before.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Fetches the products linked to AppConfig.vidId, rebuilds AppConfig.vidItems and
     * AppConfig.pushedItems from the reply, then rebuilds the donor list on the main thread.
     */
    public class VidItemTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String s) {
            setupDonorList();
        }

        @Override
        public String doInBackground(String... args) {

            String result = "";

            HttpClient httpclient = new DefaultHttpClient();
            try {


                // getResources() runs on the background thread and throws if the fragment has
                // detached; the outer catch logs that.
                HttpPost httppostreq = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_viditem));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {

                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run. If it did, the request would go out with no body.
                    httppostreq.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                try {
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppostreq);
                    HttpEntity entity = response.getEntity();

                    result = EntityUtils.toString(entity, "UTF-8");

                    AppLog.debug("VidApi", result);


                    // A reply that is not JSON throws here, before the clears below, so the outer
                    // catch logs it and both lists keep their old contents.
                    final JSONObject responseObject = new JSONObject(result);

                    // Both lists are cleared before the status check, so any reply with a status
                    // other than "true" leaves them empty.
                    AppConfig.pushedItems.clear();
                    AppConfig.vidItems.clear();

                    // Android's org.json getString converts non-string values, so a JSON boolean
                    // true also matches "true" here.
                    if (responseObject.getString("status").toString().equals("true")) {

                        int i;
                        // Each item needs all nine keys. A missing key throws partway through the
                        // loop and leaves the lists holding only the items added before it.
                        for (i = 0; i < responseObject.getJSONArray("item").length(); i++) {

                            final LiveRoomProductInfo des3 = new LiveRoomProductInfo(

                                    responseObject.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                    responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_push")
                            );

                            AppConfig.vidItems.add(des3);

                            // A pushed item goes into pushedItems as a second LiveRoomProductInfo built
                            // from the same fields, not as the object added to vidItems.
                            if (responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_push").toString().equals("1")) {

                                AppConfig.pushedItems.add(new LiveRoomProductInfo(

                                        responseObject.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                        responseObject.getJSONArray("item").getJSONObject(i).getString("viditem_push")

                                ));

                            }

                        }

                    }


                } catch (ClientProtocolException ce) {
                    // On a network or protocol failure the task returns null early, and the
                    // finally block still runs. onPostExecute ignores the result and rebuilds the
                    // donor list anyway.
                    ce.printStackTrace();
                    return null;
                } catch (IOException ie) {
                    ie.printStackTrace();
                    return null;
                }


            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs on every exit path, including the early returns, and releases the client's
                // connections.
                httpclient.getConnectionManager().shutdown();
            }

            // Success and failure both return null, so the outcome shows only in the AppConfig
            // lists.
            return null;

        }
    }

    /**
     * Posts vid_id, shows the reply's orderSum as the donation total, then rebuilds the donor
     * list. onCreateView starts it once.
     */
    public class DonateDataTask extends AsyncTask<String, Void, String> {
        public final LiveDonateFragment fragment = LiveDonateFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String s) {
            // Runs whatever the request outcome, replacing the adapter with a new one over
            // ActivityLiveYoutube.productItems.
            setupDonorList();
        }

        @Override
        public String doInBackground(String... args) {

            String result = "";
            HttpClient httpclient = new DefaultHttpClient();
            try {

                HttpPost httppostreq = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_donatedata));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {

                    httppostreq.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                try {
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppostreq);
                    HttpEntity entity = response.getEntity();

                    result = EntityUtils.toString(entity, "UTF-8");

                    AppLog.debug("DonateDataApi", result);

                    // Parsing happens on the background thread. Only the text update is posted to
                    // the UI thread, because views may only be changed there.
                    final JSONObject jobj = new JSONObject(result);

                    // If the fragment has detached during the request, getActivity() returns null.
                    // The resulting exception skips the inner catches and is logged by the outer
                    // one.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //get total sum
                                totalAmountTextView.setText(jobj.getString("orderSum"));
                            } catch (Exception e) {
                                // A missing orderSum only logs, so the total keeps its previous
                                // text.
                                AppLog.debug("JsonError", e.getMessage());
                            }
                        }
                    });

                } catch (ClientProtocolException ce) {
                    ce.printStackTrace();
                    return null;
                } catch (IOException ie) {
                    ie.printStackTrace();
                    return null;
                }


            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;

        }
    }

    /**
     * Toggles following of ActivityLiveIshowlife.staticVidUserId. The request type comes from the
     * current staticFollow value, and only a successful reply flips that value and repaints the
     * button.
     */
    public class FollowTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String s) {


            // Null means a network failure, a parse error or a status other than "true"; in those
            // cases the follow state and button are left unchanged.
            if (s == null) {
                return;
            }

            // "0" means not following and any other value means following. A success flips the
            // value, so "0" becomes "1" and "1" becomes "0".
            if(ActivityLiveIshowlife.staticFollow.toString().equals("0")){

                ActivityLiveIshowlife.staticFollow = "1";

            }else{

                ActivityLiveIshowlife.staticFollow = "0";

            }

            updateFollowState();

        }

        @Override
        public String doInBackground(String... args) {

            String result = "";

            HttpClient httpclient = new DefaultHttpClient();
            try {


                HttpPost httppostreq = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_followers));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));

                // Reads the flag before onPostExecute changes it: "0" sends insert and any other
                // value sends delete.
                if(ActivityLiveIshowlife.staticFollow.toString().equals("0")){

                    nameValuePairs.add(new BasicNameValuePair("type", "insert"));

                }else{

                    nameValuePairs.add(new BasicNameValuePair("type", "delete"));
                }

                nameValuePairs.add(new BasicNameValuePair("follow_id", ActivityLiveIshowlife.staticVidUserId));

                try {

                    httppostreq.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                try {
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppostreq);
                    HttpEntity entity = response.getEntity();

                    result = EntityUtils.toString(entity, "UTF-8");

                    AppLog.debug("FollowersApi", result);


                    JSONObject responseObject = new JSONObject(result);

                    // Only a "true" status returns the body; any other status falls through to the
                    // final return null.
                    if (responseObject.getString("status").toString().equals("true")) {
                        return result;
                    }

                } catch (ClientProtocolException ce) {
                    // Unlike the other tasks, these catches do not return early, but control still
                    // reaches the return null below.
                    ce.printStackTrace();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }


            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;

        }
    }

    /**
     * Order matters here. bindViews must run before bindClickListeners, updateFollowState and the
     * tasks' UI callbacks, which all use its fields, and it also builds the chat adapter that
     * onClick and addChatMessage need.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_donate, container, false);

        Fresco.initialize(getActivity());

        AppConfig.currentPage = "product";

        chatVisible = true;

        mainHandler = new Handler();

        bindViews(rootView);

        bindClickListeners();

        // Both tasks use AsyncTask's default serial executor, so the socket setup starts only
        // after the total request has finished.
        DonateDataTask donateItemTask = new DonateDataTask();
        donateItemTask.execute();

        WebSocketTask wst = new WebSocketTask();
        wst.execute();

        // Paints the follow button from ActivityLiveIshowlife.staticFollow, which must already be
        // non-null at this point.
        updateFollowState();

        // The donor panel starts with its close icon showing.
        normalLayout.setVisibility(View.VISIBLE);
        open_list_img.setImageResource(R.drawable.close_list_icon);

        return rootView;
    }

    /**
     * The adapter wraps the shared ActivityLiveYoutube.chatMessages and is also given
     * chat_bottom_text and chat_list. The list opens scrolled to its newest message.
     */
    public void setupChatList() {

        layoutManager = new LinearLayoutManager(getActivity());
        chat_list.setLayoutManager(layoutManager);
        chatAdapter = new LiveChatAdapter(getActivity(), ActivityLiveYoutube.chatMessages, chat_bottom_text, chat_list);
        chat_list.setAdapter(chatAdapter);
        chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);

    }

    /**
     * Builds a new adapter over ActivityLiveYoutube.productItems on each call. bindViews first
     * resets that list to an empty ArrayList, so only entries added after that appear.
     */
    public void setupDonorList() {
        LinearLayoutManager layoutManagerItem = new LinearLayoutManager(getActivity());
        donors_recyclerview.setLayoutManager(layoutManagerItem);
        donorAdapter = new DonorAdapter(ActivityLiveYoutube.productItems, getActivity(), this);
        donors_recyclerview.setAdapter(donorAdapter);
    }

    /**
     * "0" shows the follow label, orange with white text. Any other value shows the
     * already-followed label, gray with black text.
     */
    public void updateFollowState(){

        if(ActivityLiveIshowlife.staticFollow.toString().equals("0")){

            followTextView.setText(getResources().getString(R.string.follow));
            followTextView.setBackgroundResource(R.drawable.live_rounded_translucent_orange);
            followTextView.setTextColor(Color.parseColor("#FFFFFF"));

        }else{

            followTextView.setText(getResources().getString(R.string.already_follow));
            followTextView.setBackgroundResource(R.drawable.live_rounded_gray);
            followTextView.setTextColor(Color.parseColor("#000000"));

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.share:

                // The casts assume MainActivity.platform matches the host activity: "Youtube"
                // means ActivityLiveYoutube and any other value means ActivityLiveIshowlife. The
                // static flag is set after the share call returns.
                String getSite = MainActivity.platform;

                if (getSite.equals("Youtube")) {

                    ((ActivityLiveYoutube) getActivity()).shareVideo();

                    ActivityLiveYoutube.fragmentLoadSkipped = true;

                } else {

                    ((ActivityLiveIshowlife) getActivity()).openVideoUrl();

                    ActivityLiveIshowlife.skipFragmentLoad = true;
                }

                break;

            case R.id.add_donate_image:

                // A user who is not logged in sees the login dialog instead, and the return leaves
                // onClick at once.
                if (!isLogin()) {

                    return;

                }

                showDonateDialog();

                break;

            case R.id.back:

                // This must be set before finish(). onPause only disconnects the socket and
                // removes the pending runnables when this flag is true, so leaving by any other
                // route keeps the static connection open until onDestroy.
                isFinishing = true;

                getActivity().finish();

                break;


            case R.id.talk:
                // Flips donate_chat between GONE and VISIBLE. The scroll below runs in both cases,
                // so reopening the chat shows the newest message.
                if (chatVisible) {
                    donate_chat.setVisibility(View.GONE);
                    chatVisible = false;
                } else {
                    donate_chat.setVisibility(View.VISIBLE);
                    chatVisible = true;
                }
                chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
                break;

            case R.id.follow:

                // The follow request is sent only after login. A new task is created on each click
                // because an AsyncTask instance can run only once.
                if (!isLogin()) {

                    return;

                } else {

                    ((LiveDonateFragment.FollowTask) new LiveDonateFragment.FollowTask()).execute();

                }
                break;

            case R.id.reload:

                // Reload calls the host activity's player setup, using the same
                // platform-to-activity cast rule as share.
                if (MainActivity.platform.equals("Youtube")) {

                    ((ActivityLiveYoutube) getActivity()).setupPlayerUi();

                } else {

                    ((ActivityLiveIshowlife) getActivity()).configureVideoView();
                }

                break;

            case R.id.hide_linearlayout:

                // The hide_linearlayout and hide cases are inverses. This one shows the top bar,
                // buttons and product row and hides itself; hide does the reverse.
                hideLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                linear_buttons.setVisibility(View.VISIBLE);
                linearlayout_product.setVisibility(View.VISIBLE);
                break;

            case R.id.hide:

                hideLayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                linear_buttons.setVisibility(View.GONE);
                linearlayout_product.setVisibility(View.GONE);

                break;

            case R.id.open_list_img:
                // A visible panel collapses. Any other state goes to toggleDonateLayout, which
                // expands only from GONE.
                if (donateLayout.getVisibility() == View.VISIBLE) {
                    collapseView(donateLayout);
                } else {
                    toggleDonateLayout();
                }
                break;

            case R.id.donate_textview:

                // Reverses the visibility and title colors that showDonorDetail sets.
                donate_linearLayout.setVisibility(View.VISIBLE);
                donateScrollView.setVisibility(View.GONE);
                donorNameDateTextView.setVisibility(View.GONE);

                titleTextView.setBackgroundColor(Color.parseColor("#FF821E"));
                titleTextView.setTextColor(Color.parseColor("#FFFFFF"));

                break;



            case R.id.chat_send:

                sendChatMessage();

                break;

            default:
                break;

        }
    }

    /**
     * The send button and the keyboard send action both call this. When the user is not logged in,
     * the login dialog appears and nothing is posted.
     */
    public final void sendChatMessage() {

        if (!isLogin()) {

            return;

        } else {

            String chatInputText = chatInput.getText().toString();

            // Only an empty string is skipped; whitespace-only text is still sent. SendChatTask
            // reads chatInput itself when it starts rather than chat_msg.
            if (!chatInputText.isEmpty()) {
                chat_msg = chatInputText;
                SendChatTask sendChatTask = new SendChatTask();
                sendChatTask.execute();
            }

        }

    }

    /**
     * Posts one chat line. On a "true" status it echoes the line locally and clears the input if
     * it hasn't been edited since.
     */
    public class SendChatTask extends AsyncTask<String, Void, String> {
        public final LiveDonateFragment fragment = LiveDonateFragment.this;
        public String sentText;

        @Override
        public void onPreExecute() {
            // Captured on the UI thread before doInBackground starts, so the background thread
            // never reads the EditText and later typing does not change what is posted.
            sentText = chatInput.getText().toString();
        }

        @Override
        public void onPostExecute(String s) {

            // set textView when send click

            if (s == null || getActivity() == null) {
                return;
            }

            final String content = sentText;

            // The local echo uses the text taken when the task started and is added once the post
            // has finished.
            addChatMessage(AppConfig.nickname, content, "", "chat");

            final JSONObject dataMessage = new JSONObject();
            final JSONObject jsonObject = new JSONObject();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        dataMessage.put("source", "text");
                        dataMessage.put("user_data", AppConfig.token);

                        jsonObject.put("data", dataMessage);
                        jsonObject.put("type", "text");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The input is cleared only if it still holds the sent text, so anything typed during
            // the request is kept. For example, after sending "hi", a field now reading "hi there"
            // stays as it is.
            if (chatInput.getText().toString().equals(content)) {
                chatInput.setText("");
            }

        }

        @Override
        public String doInBackground(String... args) {

            String result = "";

            HttpClient httpclient = new DefaultHttpClient();
            try {


                HttpPost httppostreq = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_livechats));

                String content = sentText;

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("type", "add"));
                nameValuePairs.add(new BasicNameValuePair("content", content));

                try {

                    httppostreq.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                try {
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppostreq);
                    HttpEntity entity = response.getEntity();

                    result = EntityUtils.toString(entity, "UTF-8");

                    AppLog.debug("LiveChatsApi", result);


                    final JSONObject responseObject = new JSONObject(result);

                    // Only a "true" status returns the body. A non-JSON reply is logged by the
                    // outer catch and the task yields null, so no echo appears.
                    if (responseObject.getString("status").toString().equals("true")) {
                        return result;
                    }

                } catch (ClientProtocolException ce) {
                    ce.printStackTrace();
                    return null;
                } catch (IOException ie) {
                    ie.printStackTrace();
                    return null;
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;

        }
    }

    /**
     * Each call creates a new Dialog and stores it in the field dialog, which PushDonateTask later
     * dismisses. That task therefore relies on this method having run first.
     */
    public final void showDonateDialog() {
        dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.donate_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout priceLayout = dialog.findViewById(R.id.price_linearlayout);
        TextView sendDonate = dialog.findViewById(R.id.send_donation);
        final EditText donateAmount = dialog.findViewById(R.id.donate_amount);
        final EditText comment = dialog.findViewById(R.id.comment);

        // Tapping anywhere on the price row moves focus to the amount field.
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                donateAmount.requestFocus();
            }
        });

        sendDonate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both values are copied into fields on every tap, before the check, so
                // PushDonateTask posts whatever was last typed here.
                amountInput = donateAmount.getText().toString();
                saidText = comment.getText().toString();
                // Only an empty amount is rejected here; DonateClickListener then offers a named or
                // an unnamed donation, and its donor form sends the push.
                if (amountInput.isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.empty_amount), Toast.LENGTH_SHORT).show();
                } else {
                    new DonateClickListener(LiveDonateFragment.this, donateAmount, comment).onClick(v);
                }

            }
        });

        dialog.show();

    }

    /**
     * Opens the donor form sized to 80% of the screen. Its send button checks five fields and then
     * starts PushDonateTask.
     */
    public void showDonateInfoDialog() {
        isDonateOpen = false;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(R.layout.donate_dialog_infomation);

        final AlertDialog dialogs = alertDialogBuilder.create();
        dialogs.show();

        // Takes 80% of each dimension, truncated toward zero; a 1080 by 1920 display gives 864 by
        // 1536 pixels.
        Integer width = Integer.valueOf((int) ((double) displayMetrics.widthPixels * 0.8D));
        Integer height = Integer.valueOf((int) ((double) displayMetrics.heightPixels * 0.8D));
        // Applied after show(), once the dialog's window exists, so the size and background
        // replace the defaults.
        dialogs.getWindow().setLayout(width.intValue(), height.intValue());
        dialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Views are looked up after show(), because an AlertDialog installs its content view only
        // when it is created.
        final EditText donor_name = dialogs.findViewById(R.id.donate_name);
        final EditText donor_id = dialogs.findViewById(R.id.donate_id);
        final EditText donor_phone = dialogs.findViewById(R.id.donate_phone);
        EditText donor_email = dialogs.findViewById(R.id.donate_email);
        final EditText donor_address = dialogs.findViewById(R.id.donate_add);
        final EditText donor_permanent_address = dialogs.findViewById(R.id.donate_permanent_address);
        TextView send_donate = dialogs.findViewById(R.id.send_donation);
        final ImageView permanent_address_eq = dialogs.findViewById(R.id.equal_permanent_address_img);
        final LinearLayout equal_address = dialogs.findViewById(R.id.equal_permanent_address);
        LinearLayout donate_birthdate = dialogs.findViewById(R.id.donate_birthdate);
        final TextView donate_birth_years = dialogs.findViewById(R.id.donate_birth_years);
        final TextView donate_birth_month = dialogs.findViewById(R.id.donate_birth_month);
        final TextView donate_birth_day = dialogs.findViewById(R.id.donate_birth_day);

        // The picker opens on the date at the moment the form was opened; the calendar is read
        // once and not updated.
        final Calendar calendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                birthYear = year;
                // DatePicker months are 0-based, so March arrives as 2 and is stored and shown as
                // 3.
                LiveDonateFragment.this.month = month + 1;
                LiveDonateFragment.this.day = dayOfMonth;

                // The year label gets a trailing slash. Month and day are shown without padding,
                // so 5 appears as 5, not 05.
                donate_birth_years.setText(String.valueOf(year) + "/");
                donate_birth_month.setText(String.valueOf(month + 1));
                donate_birth_day.setText(String.valueOf(dayOfMonth));
            }


        };

        donate_birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        equal_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon's tag holds the toggle state. Tag "visibility" copies the address and
                // sets "invisibility". Any other tag, such as none, clears the permanent address
                // and sets "visibility", so with no initial tag the first tap clears and the
                // second copies.
                if ("visibility".equals(permanent_address_eq.getTag())) {
                    permanent_address_eq.setTag("invisibility");

                    // A one-time copy; later edits to the address are not mirrored.
                    donor_permanent_address.setText(donor_address.getText());

                } else {
                    permanent_address_eq.setTag("visibility");

                    donor_permanent_address.setText("");
                }
            }
        });

        send_donate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                donorNameInput = donor_name.getText().toString();
                idCard = donor_id.getText().toString();
                phoneInput = donor_phone.getText().toString();
                addressInput = donor_address.getText().toString();
                reAddress = donor_permanent_address.getText().toString();

                // Checks run in this order: name, phone, ID card, address, permanent address. Only
                // the first empty one is reported. The birth date is not checked, so an unpicked
                // date posts as 0.
                if (donorNameInput.isEmpty()) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.donate_name_is_empty),
                            Toast.LENGTH_SHORT).show();

                } else if (phoneInput.isEmpty()) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.donate_phone_is_empty),
                            Toast.LENGTH_SHORT).show();
                } else if(idCard.isEmpty()){
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.donate_idcard_is_empty),
                            Toast.LENGTH_SHORT).show();
                }else if (addressInput.isEmpty()) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.donate_address_is_empty),
                            Toast.LENGTH_SHORT).show();
                } else if (reAddress.isEmpty()) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.donate_permanent_address_is_empty),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The form closes as soon as the task starts, without waiting for the reply.
                    PushDonateTask pushDonateTask = new PushDonateTask();
                    pushDonateTask.execute();
                    dialogs.dismiss();

                }

            }
        });

        donor_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the keyboard when the name field loses focus.
                if (!b) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(donor_name.getWindowToken(), 0);
                }
            }
        });

        dialogs.show();

        // Set on the activity's window rather than the dialog's, and it stays in effect after the
        // form closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Posts the donor details and donation. On a "true" status it opens CreditCardFragment in
     * place of the player container, with the reply's cfinvestor_num as order_id; otherwise it
     * shows the reply's msg in an alert.
     */
    public class PushDonateTask extends AsyncTask<String, Void, String> {
        public final LiveDonateFragment fragment = LiveDonateFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String s) {
            // dialog is the amount dialog from showDonateDialog. It stays open while the request
            // runs and is dismissed here whatever the result.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public String doInBackground(String... args) {

            String result = "";

            HttpClient httpclient = new DefaultHttpClient();
            try {


                HttpPost httppostreq = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pushdonate));

                // Capacity 2 is only the starting size; the list grows to hold all thirteen pairs.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("name", donorNameInput));
                nameValuePairs.add(new BasicNameValuePair("id_card", idCard));
                nameValuePairs.add(new BasicNameValuePair("birthday_y", String.valueOf(birthYear)));
                nameValuePairs.add(new BasicNameValuePair("birthday_m", String.valueOf(month)));
                nameValuePairs.add(new BasicNameValuePair("birthday_d", String.valueOf(day)));
                nameValuePairs.add(new BasicNameValuePair("phone", phoneInput));
                nameValuePairs.add(new BasicNameValuePair("re_address", reAddress));
                nameValuePairs.add(new BasicNameValuePair("address", addressInput));
                nameValuePairs.add(new BasicNameValuePair("payment", "1"));
                nameValuePairs.add(new BasicNameValuePair("amount", amountInput));
                nameValuePairs.add(new BasicNameValuePair("said", saidText));


                try {

                    httppostreq.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                try {
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppostreq);
                    HttpEntity entity = response.getEntity();

                    result = EntityUtils.toString(entity, "UTF-8");

                    AppLog.debug("PushDonateApi", result);


                    final JSONObject responseObject = new JSONObject(result);

                    if (responseObject.getString("status").toString().equals("true")) {

                        Bundle b = new Bundle();
                        // A missing cfinvestor_num throws JSONException, which reaches the outer
                        // catch, so no fragment is shown.
                        b.putString("order_id", responseObject.getString("cfinvestor_num"));
                        Fragment declineFragment = new CreditCardFragment();
                        declineFragment.setArguments(b);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.player_linearlayout, declineFragment);
                        // commitAllowingStateLoss lets the commit go ahead even after the activity
                        // has saved its state, but then the change can be lost if that state is
                        // restored.
                        fragmentTransaction.commitAllowingStateLoss();

                    } else {

                        // The failure alert is built on the UI thread. If the msg key is missing,
                        // the exception is logged and no alert appears.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(responseObject.getString("msg"))
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setNegativeButton(getString(R.string.cancel), null).show();

                                } catch (Exception e) {
                                    AppLog.debug("ProductService", e.getMessage());

                                }
                            }

                        });


                    }


                } catch (ClientProtocolException ce) {
                    // A network failure shows nothing to the user; onPostExecute still dismisses
                    // the amount dialog.
                    ce.printStackTrace();
                    return null;
                } catch (IOException ie) {
                    ie.printStackTrace();
                    return null;
                }


            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }
    }

    /**
     * Animates the width from 203 dp down to 0 and sets GONE at the end. The start ignores the
     * current width, so a partly open panel first snaps to 203 dp.
     */
    public void collapseView(final View donateLayout) {
        int widthDiff = (int) dpToPx(203F, getActivity());
        ValueAnimator widthAnimator = createSlideAnimator(donateLayout, widthDiff, 0);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                donateLayout.setVisibility(View.GONE);
            }
        });

        widthAnimator.start();
    }

    /**
     * Shows ActivityLiveIshowlife.cfWarning. Only ok leads on to the donor form; cancel just
     * closes the alert.
     */
    public void showDonateWarning() {


        new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getResources().getString(R.string.donate_warning))
                .setMessage(ActivityLiveIshowlife.cfWarning)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        showDonateInfoDialog();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();

    }

    /**
     * GONE expands the panel; any other visibility, including INVISIBLE, collapses it.
     */
    public void toggleDonateLayout() {
        if (donateLayout.getVisibility() == View.GONE) {
            expandView(donateLayout);
        } else {
            collapseView(donateLayout);
        }
    }

    /**
     * Only ever makes the countdown visible; nothing in this class hides it again.
     */
    public void showCutDown() {
        cut_down.setVisibility(View.VISIBLE);
    }

    /**
     * Inserts at the current count, which is the end, then smooth-scrolls there. With 3 messages
     * the new one goes to index 3 and the list scrolls to 3.
     */
    public void addChatMessage(final String source, final String message, final String image, final String type) {

        LiveChatAdapter adapter = chatAdapter;
        adapter.addItem(source, message, adapter.getItemCount(), image, type);

        int count = chatAdapter.getItemCount();

        int last_index = count - 1;

        chat_list.smoothScrollToPosition(last_index);

    }

    /**
     * Same append as addChatMessage without the scroll, so the list stays where the user left it.
     */
    public void appendChatMessage(String source, String message, String image, String type) {

        LiveChatAdapter adapter = chatAdapter;
        adapter.addItem(source, message, adapter.getItemCount(), image, type);

    }

    /**
     * Must run before bindClickListeners and before any task callback, since those use these
     * fields. It also builds the chat list and resets the shared donor list.
     */
    public void bindViews(View rootView) {
        cut_down = (DigitalText) rootView.findViewById(R.id.cut_down);

        //set video title
        video_title = (TextView) rootView.findViewById(R.id.video_title);

        // The title is set only when AppConfig.videoTitle is non-empty; otherwise the layout's own
        // text stays.
        if (!AppConfig.videoTitle.isEmpty())
            video_title.setText(AppConfig.videoTitle);

        itemTitle = (TextView) rootView.findViewById(R.id.item_title);

        chat_bottom_text = (TextView) rootView.findViewById(R.id.donate_chat_bottom_text);
        reloadImageView = (ImageView) rootView.findViewById(R.id.reload);
        pushImgLayout = (LinearLayout) rootView.findViewById(R.id.push_img_linearlayout);
        hideLayout = (LinearLayout) rootView.findViewById(R.id.hide_linearlayout);

        linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_top);

        linear_buttons = (LinearLayout) rootView.findViewById(R.id.linearlayout_button);

        linearlayout_product = (LinearLayout) rootView.findViewById(R.id.linearlayout_product);

        donate_chat = (LinearLayout) rootView.findViewById(R.id.donate_chat_linearLayout);

        donate_linearLayout = (RelativeLayout) rootView.findViewById(R.id.donate_relativelayout);

        img = (SimpleDraweeView) rootView.findViewById(R.id.item_img);

        liveViewsTextView = (TextView) rootView.findViewById(R.id.live_views);

        followTextView = (TextView) rootView.findViewById(R.id.follow);

        talkImageView = (ImageView) rootView.findViewById(R.id.talk);

        hide_img = (ImageView) rootView.findViewById(R.id.hide);

        shareImageView = (ImageView) rootView.findViewById(R.id.share);

        reportTextView = (ImageView) rootView.findViewById(R.id.report);

        addDonateImage = (ImageView) rootView.findViewById(R.id.add_donate_image);

        chatLayout = (LinearLayout) rootView.findViewById(R.id.chat_linearlayout);

        chatInput = (EditText) rootView.findViewById(R.id.chat);

        donors_recyclerview = (RecyclerView) rootView.findViewById(R.id.donors_recyclerview);

        chat_list = (RecyclerView) rootView.findViewById(R.id.chat_list);
        // Returning false consumes nothing, so the RecyclerView still scrolls and handles touches
        // as usual.
        chat_list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });

        /**
         * get relative layout and textview
         * */
        titleTextView = (TextView) rootView.findViewById(R.id.donate_textview);
        donateScrollView = (ScrollView) rootView.findViewById(R.id.donate_scrollview);
        open_list_img = (ImageView) rootView.findViewById(R.id.open_list_img);
        donateLayout = (RelativeLayout) rootView.findViewById(R.id.donate_linearlayout);
        donorNameDateTextView = (TextView) rootView.findViewById(R.id.donate_detail_textview);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.donate_total_amount);
        iconLayout = (LinearLayout) rootView.findViewById(R.id.icon_linearlayout);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);

        // normal live
        normalLayout = (LinearLayout) rootView.findViewById(R.id.normal_live);
        // get view
        donor_name = (TextView) rootView.findViewById(R.id.donor_name);
        donate_comment = (TextView) rootView.findViewById(R.id.donate_comment);

        donate_amount_textview = (TextView) rootView.findViewById(R.id.donate_detail_amount);
        donor_img = (ImageView) rootView.findViewById(R.id.donor_image);

        // The send button is wired here, not in bindClickListeners; both routes lead to the same
        // onClick.
        rootView.findViewById(R.id.chat_send).setOnClickListener(this);

        //init handler
        handler = new Handler();

        //init donor list
        ActivityLiveYoutube.productItems = new ArrayList<>();

        // Runs last, so chat_list and chat_bottom_text are already bound when the adapter is
        // built.
        setupChatList();

    }

    /**
     * Teardown runs only when isFinishing is true. Any other pause keeps the socket connected and
     * the handler callbacks pending.
     */
    @Override
    public void onPause() {

        AppLog.debug("onPause","onPause");

        if (isFinishing) {
            if (ws != null) {
                AppLog.debug("ws","ws cancle");
                ws.disconnect();
            }

            if (mainHandler != null) {
                mainHandler.removeCallbacks(countdownRunnable);
            }

            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends these views' clicks to onClick. chatInput gets its own editor-action listener instead.
     */
    public void bindClickListeners() {

        open_list_img.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
        reloadImageView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        hide_img.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        followTextView.setOnClickListener(this);
        hideLayout.setOnClickListener(this);

        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {

                // IME_NULL covers a hardware Enter key and IME_ACTION_SEND the soft keyboard's
                // send key. Returning true consumes the action so the field does not handle it
                // again.
                if (action == EditorInfo.IME_NULL
                        || action == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage();
                    return true;
                }
                return false;
            }
        });

        talkImageView.setOnClickListener(this);
        addDonateImage.setOnClickListener(this);

    }

    /**
     * Makes the view visible, then grows its width from 0 to 203 dp. The donor scroll view appears
     * only when the animation ends.
     */
    public void expandView(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator widthAnimator = createSlideAnimator(view, 0, (int) dpToPx(203F, getActivity()));
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                donateScrollView.setVisibility(View.VISIBLE);
            }
        });

        widthAnimator.start();
    }

    /**
     * Works like collapseView but starts from 225 dp, the width that showDonateItem opens to.
     */
    public final void slideOutView(final View donateLayout) {
        int widthDiff = (int) dpToPx(225F, getActivity());
        ValueAnimator widthAnimator = createSlideAnimator(donateLayout, widthDiff, 0);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                donateLayout.setVisibility(View.GONE);
            }
        });

        widthAnimator.start();
    }

    /**
     * Loads the image into the Fresco view and slides v open from 0 to 225 dp, resetting num when
     * done. Uri.parse does not validate its input, so a bad string fails only at load time.
     */
    public void showDonateItem(final View v, String image, String title) {
        v.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(image);
        img.setImageURI(uri);

        itemTitle.setText(title);

        ValueAnimator widthAnimator = createSlideAnimator(v, 0, (int) dpToPx(225F, getActivity()));
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                num = 0;
            }
        });

        widthAnimator.start();
    }

    /**
     * Returns an unstarted animator that writes each integer frame into v's layout width; callers
     * add end listeners and call start. No duration is set, so ValueAnimator's 300 ms default
     * applies.
     */
    public ValueAnimator createSlideAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Width
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) v.getLayoutParams();
                // The params are reassigned after the width changes because setLayoutParams is
                // what requests a new layout pass.
                layoutParams.width = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Fills the detail card and switches the panel to it. Glide center-crops and circles the image
     * and falls back to R.drawable.member if loading fails.
     */
    public void showDonorDetail(String donorName, String comment, String amount, String img) {

        donor_name.setText(donorName);
        donate_comment.setText(comment);
        donate_amount_textview.setText(amount);

        com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(getActivity()).load(img);

        request.centerCrop();
        request.error(R.drawable.member);
        request.transform(new CircleImageTransform(getActivity()));
        request.into(donor_img);

        donate_linearLayout.setVisibility(View.GONE);

        donateScrollView.setVisibility(View.VISIBLE);

        donorNameDateTextView.setVisibility(View.VISIBLE);

        titleTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleTextView.setTextColor(Color.parseColor("#FF821E"));

    }

    /**
     * Disconnects the static socket however the fragment leaves, including exits that skipped the
     * isFinishing branch in onPause, and sets LiveChatAdapter.trackingEnabled to false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveChatAdapter.trackingEnabled = false;
        if (ws != null) {
            ws.disconnect();
        }
    }
}
