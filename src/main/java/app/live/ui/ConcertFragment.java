/*
 * Runs a paid-concert live room on top of a video activity: it inflates the layout, fills the
 * concert panel from static AppConfig fields, and starts a preview request and a websocket
 * connection. Each server call is an inner AsyncTask that posts a UTF-8 form (token, usually
 * vid_id) to AppConfig.LOCAL plus a path from string resources, then checks the JSON "status" for
 * the exact string "true". Results return through onPostExecute, through runOnUiThread helpers, or
 * through shared static fields on AppConfig and the two live activities. onClick sends taps to
 * these tasks, to the panel animations built by createSizeAnimator, and to the chat. onPause
 * closes the socket and removes pending runnables, and onResume opens it again.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.shop.ui.LiveChatAdapter;
import app.shop.ui.LiveRoomProductInfo;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import android.support.v4.app.FragmentTransaction;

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
 * The host activity must be ActivityLiveYoutube or ActivityLiveIshowlife, because reload and share
 * cast getActivity() to one of them based on MainActivity.platform.
 */
public class ConcertFragment extends Fragment
        implements View.OnClickListener {

    // UI Components
    public View rootView;
    public TextView followButton, itemTitle, payNowButton;
    /**
     * The concert text views are filled once, from AppConfig, by bindConcertInfo during
     * onCreateView.
     */
    public TextView viewsText, messageBar, concertName, concertTitle, showLength, concertPrice, startTimeText, chatBottomText;
    /**
     * Read by sendChatMessage, and cleared by ChatSendTask only after the server accepts the
     * message.
     */
    public EditText chatInput;
    public DigitalText countdownText;
    /**
     * Each new message scrolls this list to the last adapter position, which is item count minus
     * one.
     */
    public RecyclerView chatList;
    /**
     * openListIcon opens and closes concertLayout. It starts with the close icon because the panel
     * starts open.
     */
    public ImageView talkIcon, hideIcon, shareIcon, reportIcon, concertImage, openListIcon, reloadIcon;
    public LinearLayout buttonLayout, topLayout, productLayout, pushImageLayout, hideLayout,
            chatLayout, concertChatLayout, iconLayout, concertInfoLayout;
    public RelativeLayout backLayout, concertLayout, chatMessageLayout;
    public SimpleDraweeView itemImage;
    public TextView video_title;
    public View drawerBorder;

    // State
    public boolean chatVisible = true;
    public boolean resumed = false;
    /**
     * Set by the back button and by every onPause, and read by onResume to decide whether to
     * reconnect. Nothing in this class sets it back to false, so every resume after the first
     * pause reconnects.
     */
    public boolean leaving = false;
    public boolean active = true;

    // Handlers
    public Handler uiHandler = new Handler();
    /**
     * Created in onCreateView. onPause removes updateRunnable from it, so the null check there
     * only matters before the view exists.
     */
    public Handler animHandler;
    /**
     * Created in initViews. onPause removes reloadRunnable from it.
     */
    public Handler handler;

    // Misc
    public int time = 0;
    public int pendingCount = 0;
    public int unreadCount = 0;
    public Boolean scrollEnabled = true;
    /**
     * Holds the last text handed to ChatSendTask.
     */
    public String chatMessage;

    // WebSocket
    public static Boolean connected;
    /**
     * Static, so it is shared by every instance of this fragment. Each WebSocketConnectTask
     * replaces it, and onPause disconnects whatever instance it holds at that moment.
     */
    public static WebSocket webSocket;

    // Adapter/Layout
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Built over the static list ActivityLiveYoutube.chatMessages, so messages added here go into
     * that shared list.
     */
    public LiveChatAdapter chatAdapter;

    // Players
    public MediaPlayer player;

    // Runnables
    public Runnable runnable;
    /**
     * Removed from handler in onPause so that it cannot run while the fragment is paused.
     */
    public Runnable reloadRunnable = new ShowCountdownRunnable(this);
    /**
     * Removed from animHandler in onPause.
     */
    public final Runnable updateRunnable = new LiveReconnectRunnable(this);

    /**
     * Order matters here: initViews must fill the view fields before setListeners, bindConcertInfo
     * and updateFollowButton use them, or those calls throw NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_concert, container, false);
        Fresco.initialize(getActivity());

        AppConfig.currentPage = "product";
        chatVisible = true;
        animHandler = new Handler();

        initViews(rootView);
        setListeners();

        // Bind concert details
        bindConcertInfo();

        // Show the concert panel
        concertLayout.setVisibility(View.VISIBLE);
        // The panel is made visible right away, so the icon shows the close state. Tapping
        // open_list_img then collapses the panel.
        openListIcon.setImageResource(R.drawable.close_list_icon);

        // Both requests run in the background. Where execute() uses AsyncTask's serial executor,
        // the socket connect waits until the preview request finishes.
        new ConcertPreviewTask().execute();
        new WebSocketConnectTask().execute();
        // The button reflects the static follow flag owned by ActivityLiveIshowlife, not anything
        // loaded by this fragment.
        updateFollowButton();

        return rootView;
    }

    // ====================================================================
    // Inner AsyncTask classes
    // ====================================================================
    /** Loads the concert preview */
    public class ConcertPreviewTask extends AsyncTask<String, Void, String> {
        /**
         * Lets helpers that receive this task, such as ReviewTimeTask, reach the enclosing
         * fragment.
         */
        public final ConcertFragment fragment = ConcertFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // Each request builds its own client, and the finally block shuts it down whether the
            // request succeeds or fails.
            HttpClient client = new DefaultHttpClient();
            try {
                // getResources() throws IllegalStateException if the fragment is no longer
                // attached. The outer catch logs it, and no request is sent.
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_concertpreview));
                List<NameValuePair> nv = new ArrayList<>(2);
                nv.add(new BasicNameValuePair("token", AppConfig.token));
                nv.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {
                    // If form encoding failed, the catch only logs it and the post would still go
                    // out, but with no body.
                    post.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // The whole body is read as UTF-8. A body that is not JSON throws
                    // JSONException in the next line, and only the outer catch logs it.
                    String result = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
                    final JSONObject json = new JSONObject(result);
                    // The parsed response is applied on the UI thread by ReviewTimeTask. If the
                    // fragment is detached, getActivity() is null and the outer catch receives the
                    // NullPointerException.
                    getActivity().runOnUiThread(new ReviewTimeTask(this, json));
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.e("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            // Always returns null. All UI work for this task has already been posted through
            // runOnUiThread.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // no-op
        }
    }

    /** Connects the live websocket */
    public class WebSocketConnectTask extends AsyncTask<String, String, Void> {
        /**
         * Lets LiveSocketListener, which receives this task, reach the enclosing fragment.
         */
        public final ConcertFragment fragment = ConcertFragment.this;
        @Override
        public Void doInBackground(String... params) {
            AppLog.d("websocket", "doInBackground");
            final WebSocketFactory factory = new WebSocketFactory();
            try {
                // If createSocket throws, the assignment does not happen and the static field
                // keeps its previous socket.
                webSocket = factory.createSocket("wss://ws.videoapp.example");
                // The listener is registered before connect(), so it sees events from the
                // handshake onward.
                webSocket.addListener(new LiveSocketListener(this));

                try {
                    // connect() blocks this background thread until the handshake finishes. On
                    // failure it throws WebSocketException, the catch below handles it, and the
                    // link message is never sent.
                    webSocket.connect();

                    JSONObject data = new JSONObject();
                    try {
                        // The link payload carries the host name and the user token taken from
                        // AppConfig.
                        data.put("host", AppConfig.host);
                        data.put("token", AppConfig.token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject result = new JSONObject();
                    try {
                        // The message type depends only on the token. An empty token gives
                        // "live_guest_link" and any other token gives "live_user_link".
                        result.put("type", AppConfig.token.isEmpty() ? "live_guest_link" : "live_user_link");
                        result.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent as one text frame, shaped {"type":..., "data":{"host":...,
                    // "token":...}}, right after a successful connect.
                    webSocket.sendText(result.toString());
                } catch (WebSocketException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /** Follow/unfollow */
    public class FollowToggleTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        /**
         * The request type comes from the static follow flag. "0" sends "insert" and any other
         * value sends "delete", against the user id ActivityLiveIshowlife.staticVidUserId.
         */
        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_followers));
                List<NameValuePair> nv = new ArrayList<>(2);

                nv.add(new BasicNameValuePair("token", AppConfig.token));
                // Example: with staticFollow "0" the form is token, type=insert and follow_id.
                // After success, onPostExecute sets the flag to "1", so the next tap sends delete.
                nv.add(ActivityLiveIshowlife.staticFollow.toString().equals("0") ? new BasicNameValuePair("type", "insert") : new BasicNameValuePair("type", "delete"));
                nv.add(new BasicNameValuePair("follow_id", ActivityLiveIshowlife.staticVidUserId));

                try {
                    post.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    String result = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
                    AppLog.d("FollowersApi", result);
                    JSONObject json = new JSONObject(result);
                    // The raw body is returned only when status is exactly "true". A missing
                    // "status" key throws JSONException into the outer catch, and null is
                    // returned.
                    if (json.getString("status").toString().equals("true")) {
                        return result;
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                AppLog.e("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The flag flips only when the server accepted the request. The
            // button then shows the new local state.
            if (result == null) return;
            if (ActivityLiveIshowlife.staticFollow.toString().equals("0")) {
                ActivityLiveIshowlife.staticFollow = "1";
            } else {
                ActivityLiveIshowlife.staticFollow = "0";
            }
            updateFollowButton();
        }
    }

    /** Send message */
    public class ChatSendTask extends AsyncTask<String, Void, String> {
        public final ConcertFragment fragment = ConcertFragment.this;

        @Override
        public void onPreExecute() {
        }

        /**
         * params[0] is the message text. It is sent with the token, the vid_id and type "add".
         */
        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_livechats));
                List<NameValuePair> nv = new ArrayList<>(2);
                nv.add(new BasicNameValuePair("token", AppConfig.token));
                nv.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nv.add(new BasicNameValuePair("type", "add"));
                nv.add(new BasicNameValuePair("content", params[0]));

                try {
                    post.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    String result = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
                    AppLog.d("LiveChatsApi", result);
                    JSONObject json = new JSONObject(result);
                    if (json.getString("status").toString().equals("true")) {
                        // On success the task returns the text it sent, not the server body, so
                        // onPostExecute can echo it locally.
                        return params[0];
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.e("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The second argument carries the message text, although the parameter is named
            // profile_image. The text is the one that was sent.
            if (result == null || getActivity() == null) return;
            // Adds the message to the list at once under the local nickname, with an empty push
            // image and type "chat". addChatMessage then scrolls smoothly to it.
            addChatMessage(AppConfig.nickname, result, "", "chat");

            JSONObject data = new JSONObject();
            JSONObject sendResult = new JSONObject();
            // onPostExecute already runs on the UI thread, so runOnUiThread runs SendChatRunnable
            // right away. It receives this task and two newly created empty JSON objects.
            getActivity().runOnUiThread(new SendChatRunnable(this, data, sendResult));

            // The input is cleared only here, so after a failed send the text stays in the box.
            chatInput.setText("");
        }
    }

    /** Concert order */
    public class ConcertOrderTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                // The order is always posted with payment "1", together with the token and the
                // vid_id.
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_concertorder));
                List<NameValuePair> nv = new ArrayList<>(2);
                nv.add(new BasicNameValuePair("token", AppConfig.token));
                nv.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nv.add(new BasicNameValuePair("payment", "1"));

                try {
                    post.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    String result = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
                    JSONObject json = new JSONObject(result);
                    // Both shared item lists are cleared for any parseable response, before status
                    // is checked, so a failed order also empties them.
                    AppConfig.pushedItems.clear();
                    AppConfig.vidItems.clear();

                    if (json.getString("status").toString().equals("true")) {
                        Bundle bundle = new Bundle();
                        // The server field concertorder_num becomes the "order_id" argument of
                        // CreditCardFragment. If the field is missing, JSONException reaches the
                        // outer catch and no transaction is made.
                        bundle.putString("order_id", json.getString("concertorder_num"));
                        Fragment fragment = new CreditCardFragment();
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // This fragment is hidden, not removed, and the payment fragment is added
                        // to player_linearlayout. commitAllowingStateLoss lets the commit go
                        // through even after the activity state has been saved.
                        transaction.hide(ConcertFragment.this);
                        transaction.add(R.id.player_linearlayout, fragment);
                        transaction.commitAllowingStateLoss();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.e("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

        }
    }

    /** Vid items */
    public class ConcertItemsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_viditem));
                List<NameValuePair> nv = new ArrayList<>(2);
                nv.add(new BasicNameValuePair("token", AppConfig.token));
                nv.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {
                    post.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // The shared lists are cleared for any parseable response. They are refilled
                    // only when status is "true".
                    String result = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
                    AppLog.d("VidApi", result);
                    JSONObject json = new JSONObject(result);
                    AppConfig.pushedItems.clear();
                    AppConfig.vidItems.clear();
                    if (json.getString("status").toString().equals("true")) {
                        // The "item" array is fetched again for each field read. Every element
                        // must have all nine keys: a missing key throws JSONException in the
                        // middle of the loop, and the lists keep only the items built before it.
                        for (int i = 0; i < json.getJSONArray("item").length(); i++) {
                            LiveRoomProductInfo item = new LiveRoomProductInfo(
                                    json.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                    json.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                    json.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                    json.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                    json.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                    json.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                    json.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                    json.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                    json.getJSONArray("item").getJSONObject(i).getString("viditem_push")
                            );
                            AppConfig.vidItems.add(item);
                            // Only the exact string "1" marks an item as pushed. A pushed item
                            // goes into both lists as two separate LiveRoomProductInfo objects, while
                            // vidItems always receives every item.
                            if (json.getJSONArray("item").getJSONObject(i).getString("viditem_push").toString().equals("1"))
                                AppConfig.pushedItems.add(new LiveRoomProductInfo(
                                        json.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                        json.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                        json.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                        json.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                        json.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                        json.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                        json.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                        json.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                        json.getJSONArray("item").getJSONObject(i).getString("viditem_push")
                                ));
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.e("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    // ====================================================================
    // Listeners
    // ====================================================================
    public void setListeners() {
        openListIcon.setOnClickListener(this);
        reloadIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        hideIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        followButton.setOnClickListener(this);
        hideLayout.setOnClickListener(this);
        // Keyboard actions in the chat box are handled by EditorDoneListener, not by onClick.
        chatInput.setOnEditorActionListener(new EditorDoneListener(this));
        talkIcon.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
    }

    // ====================================================================
    // View mapping
    // ====================================================================
    public void initViews(View rootView) {
        countdownText = rootView.findViewById(R.id.cut_down);
        video_title = rootView.findViewById(R.id.video_title);
        // AppConfig.videoTitle must be non-null here. When it is empty, the title keeps the text
        // from the layout.
        if (!AppConfig.videoTitle.isEmpty()) {
            video_title.setText(AppConfig.videoTitle);
        }
        itemTitle = rootView.findViewById(R.id.item_title);
        reloadIcon = rootView.findViewById(R.id.reload);
        pushImageLayout = rootView.findViewById(R.id.push_img_linearlayout);
        hideLayout = rootView.findViewById(R.id.hide_linearlayout);
        topLayout = rootView.findViewById(R.id.linearLayout_top);
        buttonLayout = rootView.findViewById(R.id.linearlayout_button);
        productLayout = rootView.findViewById(R.id.linearlayout_product);
        itemImage = rootView.findViewById(R.id.item_img);
        viewsText = rootView.findViewById(R.id.live_views);
        followButton = rootView.findViewById(R.id.follow);
        payNowButton = rootView.findViewById(R.id.concert_pay_now);
        talkIcon = rootView.findViewById(R.id.talk);
        hideIcon = rootView.findViewById(R.id.hide);
        shareIcon = rootView.findViewById(R.id.share);
        reportIcon = rootView.findViewById(R.id.report);
        concertChatLayout = rootView.findViewById(R.id.concert_chat_linearLayout);
        chatLayout = rootView.findViewById(R.id.chat_linearlayout);
        chatMessageLayout = rootView.findViewById(R.id.chat_message);
        chatInput = rootView.findViewById(R.id.chat);
        chatList = rootView.findViewById(R.id.chat_list);
        // Touches on the chat list go to ConcertTouchFlagListener, which receives this fragment.
        chatList.setOnTouchListener(new ConcertTouchFlagListener(this));
        openListIcon = rootView.findViewById(R.id.open_list_img);
        iconLayout = rootView.findViewById(R.id.icon_linearlayout);
        backLayout = rootView.findViewById(R.id.back);
        concertLayout = rootView.findViewById(R.id.concert_relativelayout);
        drawerBorder = rootView.findViewById(R.id.drawer_border);
        concertInfoLayout = rootView.findViewById(R.id.concert_info);
        messageBar = rootView.findViewById(R.id.concert_msg_bar);
        concertImage = rootView.findViewById(R.id.concert_image);
        concertTitle = rootView.findViewById(R.id.concert_title);
        concertName = rootView.findViewById(R.id.concert_name);
        startTimeText = rootView.findViewById(R.id.concert_start_time);
        showLength = rootView.findViewById(R.id.concert_show_length);
        concertPrice = rootView.findViewById(R.id.concert_price);
        chatBottomText = rootView.findViewById(R.id.concert_chat_bottom_text);

        rootView.findViewById(R.id.chat_send).setOnClickListener(this);

        handler = new Handler();
        // Each view creation replaces the static product list with a new empty one.
        ActivityLiveYoutube.productItems = new ArrayList<>();
        // Runs last because initChatList needs chatList, which is assigned above.
        initChatList();
    }

    // ====================================================================
    // Click handling
    // ====================================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Setting leaving before finish() matches what onPause does anyway, so the socket
                // is closed while the activity shuts down.
                leaving = true;
                getActivity().finish();
                break;

            case R.id.chat_send:
                sendChatMessage();
                break;

            case R.id.concert_pay_now:
                // Without a token, checkLoggedIn shows the login dialog and the order is not
                // started.
                if (!checkLoggedIn()) return;
                new ConcertOrderTask().execute();
                break;

            case R.id.follow:
                if (!checkLoggedIn()) return;
                new FollowToggleTask().execute();
                break;

            case R.id.hide:
                // Hide mode shows only hideLayout. Tapping hideLayout, handled in the next case,
                // brings back the top, button and product rows.
                hideLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                productLayout.setVisibility(View.GONE);
                break;

            case R.id.hide_linearlayout:
                hideLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.open_list_img:
                // The same visibility test as togglePanel. GONE grows the panel to
                // concert_info_width, and any other state shrinks it to 0.
                if (concertLayout.getVisibility() == View.GONE) {
                    showConcertPanel(concertLayout);
                } else {
                    hideConcertPanel(concertLayout);
                }
                break;

            case R.id.reload:
                // The cast assumes the host activity matches MainActivity.platform. Any value
                // other than exactly "Youtube" casts to ActivityLiveIshowlife, and a mismatch
                // throws ClassCastException.
                if (MainActivity.platform.equals("Youtube")) {
                    ((ActivityLiveYoutube) getActivity()).setupPlayerUi();
                } else {
                    ((ActivityLiveIshowlife) getActivity()).configureVideoView();
                }
                break;

            case R.id.share:
                // The same platform-based cast as reload. After sharing, the matching activity
                // class also gets its static skip flag set.
                if (MainActivity.platform.equals("Youtube")) {
                    ((ActivityLiveYoutube) getActivity()).shareVideo();
                    ActivityLiveYoutube.fragmentLoadSkipped = true;
                } else {
                    ((ActivityLiveIshowlife) getActivity()).openVideoUrl();
                    ActivityLiveIshowlife.skipFragmentLoad = true;
                }
                break;

            case R.id.talk:
                if (chatVisible) {
                    concertChatLayout.setVisibility(View.GONE);
                    chatVisible = false;
                } else {
                    concertChatLayout.setVisibility(View.VISIBLE);
                    chatVisible = true;
                }
                // With 5 messages the index is 4, so the list jumps to the newest message after
                // the chat area is toggled.
                int index2 = chatAdapter.getItemCount() - 1;
                chatList.scrollToPosition(index2);
                break;
        }
    }

    // ====================================================================
    // Chat send
    // ====================================================================
    public final void sendChatMessage() {
        // The login check comes first, so a guest sees the dialog even if the input is empty.
        if (!checkLoggedIn()) return;
        String text = chatInput.getText().toString();
        AppLog.d("chat_message", text);
        // Only a fully empty string is rejected. The text is not trimmed, so input of only spaces
        // is still sent.
        if (!text.isEmpty()) {
            chatMessage = chatInput.getText().toString();
            new ChatSendTask().execute(chatMessage);
        }
    }

    // ====================================================================
    // Chat list, follow state and panels
    // ====================================================================
    public void initChatList() {
        layoutManager = new LinearLayoutManager(getActivity());
        chatList.setLayoutManager(layoutManager);
        // The adapter also receives chatBottomText and chatList, alongside the shared message
        // list.
        chatAdapter = new LiveChatAdapter(getActivity(), ActivityLiveYoutube.chatMessages, chatBottomText, chatList);
        chatList.setAdapter(chatAdapter);
        // Starts at the newest message. With 10 stored messages it scrolls to position 9.
        int index2 = chatAdapter.getItemCount() - 1;
        chatList.scrollToPosition(index2);
    }

    public void updateFollowButton() {
        // Only the exact string "0" counts as not following: the follow label on orange with white
        // text. Any other value shows the already-followed label on gray with black text.
        if (ActivityLiveIshowlife.staticFollow.toString().equals("0")) {
            followButton.setText(getResources().getString(R.string.follow));
            followButton.setBackgroundResource(R.drawable.live_rounded_translucent_orange);
            followButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            followButton.setText(getResources().getString(R.string.already_follow));
            followButton.setBackgroundResource(R.drawable.live_rounded_gray);
            followButton.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * The same toggle that the open_list_img click performs inline.
     */
    public void togglePanel() {
        if (concertLayout.getVisibility() == View.GONE) {
            showConcertPanel(concertLayout);
        } else {
            hideConcertPanel(concertLayout);
        }
    }

    public void showCountdown() {
        // Only makes the countdown visible. Its text is set elsewhere.
        countdownText.setVisibility(View.VISIBLE);
    }

    /** Shows the login dialog and returns false when there is no token. */
    public final boolean checkLoggedIn() {
        // AppConfig.videoList must be non-empty before this runs, even for a user who already has
        // a token. get(0) is evaluated before the token check and throws IndexOutOfBoundsException
        // on an empty list.
        String liveType = AppConfig.videoList.get(0).type;
        // The login dialog's callback manager is picked from the first video's type, compared in
        // lowercase with "youtube". MainActivity.platform is not used here.
        if (AppConfig.token.isEmpty()) {
            if (liveType.equals("youtube")) {
                new LoginDialog(getActivity(), ActivityLiveYoutube.callbackManager, 6).show();
            } else {
                new LoginDialog(getActivity(), ActivityLiveIshowlife.callbackManager, 6).show();
            }
            return false;
        }
        return true;
    }

    public final void bindConcertInfo() {
        // Glide loads the cover center-cropped into concertImage and shows the background drawable
        // if loading fails.
        DrawableTypeRequest req = Glide.with(getActivity()).load(AppConfig.coverImageUrl);
        req.centerCrop();
        req.error(R.drawable.background);
        req.into(concertImage);

        // All five fields are copied from AppConfig as they are. No formatting or fallback is
        // applied.
        concertTitle.setText(AppConfig.videoTitle);
        concertName.setText(AppConfig.host);
        startTimeText.setText(AppConfig.concertOpening);
        showLength.setText(AppConfig.concertPeriod);
        concertPrice.setText(AppConfig.concertPrice);
    }

    // ====================================================================
    // Animations & panel control
    // ====================================================================
    public void hideConcertPanel(final View targetView) {
        // Shrinks from the concert_info_width dimension, already converted to pixels by
        // getDimension, down to 0. CollapseAnimationListener receives the target view for the end
        // of the animation.
        int currentWidth = (int) getResources().getDimension(R.dimen.concert_info_width);
        ValueAnimator hideAnimator = createSizeAnimator(targetView, currentWidth, 0);
        hideAnimator.addListener(new CollapseAnimationListener(this, targetView));

        hideAnimator.start();
    }

    /**
     * The width is computed from 225dp rather than read from the view. At density 2.0 it animates
     * from 450px to 0.
     */
    public final void hideItemPanel(final View targetView) {
        // The item panel is 225dp wide
        int currentWidth = (int) dpToPx(225, getActivity());

        // Create an animator to shrink the width to 0
        ValueAnimator hideAnimator = createSizeAnimator(targetView, currentWidth, 0);
        hideAnimator.addListener(new ViewHideListener(this, targetView));
        hideAnimator.start();
    }

    public void showConcertPanel(final View targetView) {
        // The view is made visible before it grows from width 0, so the growth can be seen.
        targetView.setVisibility(View.VISIBLE);
        // Grow the width from 0 to the concert info width
        ValueAnimator hideAnimator = createSizeAnimator(targetView, 0, (int) getResources().getDimension(R.dimen.concert_info_width));

        // CollapseAnimatorListener receives only the fragment, not the target view.
        hideAnimator.addListener(new CollapseAnimatorListener(this));
        hideAnimator.start();
    }

    public void showItemPanel(final View targetView, String imageUrl, String title) {
        targetView.setVisibility(View.VISIBLE);
        // The URL is parsed into a Uri for the drawee view, and the title is set before the panel
        // grows from 0 to 225dp.
        Uri imageUri = Uri.parse(imageUrl);
        itemImage.setImageURI(imageUri);
        itemTitle.setText(title);
        ValueAnimator hideAnimator = createSizeAnimator(targetView, 0, (int) dpToPx(225, getActivity()));
        hideAnimator.addListener(new AnimationEndListener(this));
        hideAnimator.start();
    }

    /**
     * No duration is set, so ValueAnimator's default of 300 ms applies. Each animated int value
     * goes to ConcertWidthUpdateListener.
     */
    public ValueAnimator createSizeAnimator(View targetView, int startWidth, int endWidth) {
        // ofInt produces whole-pixel widths between the two ends. For example, 0 to 450 passes
        // intermediate integer widths to the update listener.
        ValueAnimator hideAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        hideAnimator.addUpdateListener(new ConcertWidthUpdateListener(this, targetView));
        return hideAnimator;
    }

    /**
     * Scales by the display density. 225dp is 675px at density 3.0.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    public void addChatMessage(String username, String profile_image, String pushImage, String type) {
        // The position passed is the current item count, so the message is appended at the end.
        // The scroll then targets the new last index.
        chatAdapter.addItem(username, profile_image, chatAdapter.getItemCount(), pushImage, type);
        int index2 = chatAdapter.getItemCount() - 1;
        chatList.smoothScrollToPosition(index2);
    }

    public void appendChatMessage(String username, String profile_image, String pushImage, String type) {
        // The same append as addChatMessage but with no scroll, so the list stays where it is.
        chatAdapter.addItem(username, profile_image, chatAdapter.getItemCount(), pushImage, type);
    }

    public void showPayPrompt() {
        // Pay mode: the drawer icon and border appear so the user can open and close the panel.
        openListIcon.setVisibility(View.VISIBLE);
        drawerBorder.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) concertLayout.getLayoutParams();
        // setMargins takes pixels, so this top margin is 20px at every density.
        layoutParams.setMargins(0, 20, 0, 0);

        messageBar.setText(R.string.concert_pay_now_to_watch);
        // getLayoutParams() returns the same object cast above. The width becomes the fixed panel
        // width, and requestLayout applies it.
        concertLayout.getLayoutParams().width =
                (int) getResources().getDimension(R.dimen.concert_info_width);
        concertLayout.requestLayout();

        // Each call registers a new ConcertFullWidthLayoutListener on the view tree.
        concertLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ConcertFullWidthLayoutListener(this));
    }

    public void showMaskMessage() {
        // Mask mode: the panel fills the full width with no margin. The drawer icon and border are
        // hidden, so the panel cannot be toggled.
        concertLayout.setVisibility(View.VISIBLE);
        openListIcon.setVisibility(View.GONE);
        drawerBorder.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) concertLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        messageBar.setText(R.string.concert_mask_msg_bar);
        concertLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        concertLayout.requestLayout();

        // Each call registers a new MaskWidthLayoutListener.
        concertLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new MaskWidthLayoutListener(this));
    }

    public static float getDensity(Context context) {
        // The logical density from display metrics, for example 2.0 or 3.0, as used by dpToPx.
        return context.getResources().getDisplayMetrics().density;
    }

    // ====================================================================
    // Lifecycle
    // ====================================================================
    @Override
    public void onPause() {
        AppLog.d("onPause", "onPause");
        // Setting leaving here makes the block below run on every pause, including when the app
        // only goes to the background. onResume starts another WebSocketConnectTask after such a
        // pause.
        leaving = true;
        if (leaving) {
            if (webSocket != null) {
                AppLog.d("ws", "ws cancle");
                // Only disconnects the socket. The static field keeps the old instance until the
                // next connect task replaces it.
                webSocket.disconnect();
            }
            if (animHandler != null) {
                // Removes pending posts so the reconnect and countdown runnables do not fire while
                // the fragment is paused.
                animHandler.removeCallbacks(updateRunnable);
            }
            if (handler != null) {
                handler.removeCallbacks(reloadRunnable);
            }
        }
        // super.onPause() is called after cleanup, once the socket and handlers are stopped.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // leaving is set by every pause, which also closed the socket, so it is opened again here.
        if (leaving) {
            // Starts a new socket and sends the guest or user link message again, based on the
            // current token.
            new WebSocketConnectTask().execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static, so turning it off affects tracking for every LiveChatAdapter, not
        // only this fragment's adapter.
        LiveChatAdapter.trackingEnabled = false;
    }
}
