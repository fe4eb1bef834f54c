/*
 * Full-screen concert preview fragment with a slide-out info panel, a chat list and a live socket.
 * onCreateView binds the views and fills the panel from AppConfig, then starts LoadPreviewTask and
 * WebSocketTask; the socket joins with live_user_link. The pay-now button checks login and runs
 * PlaceOrderTask, which on success hides this fragment behind a CreditCardFragment for the new
 * order. uiHandler repeats refreshTask from one second after view creation until onPause or
 * onDestroyView, and onPause drops the socket, which onResume reconnects.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.ui.ChatAdapter;
import app.shop.ui.LiveChatMessage;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;

public class VideoConcertFragment extends Fragment implements View.OnClickListener {
    public TextView titleText;
    public TextView nameText;
    public TextView lengthText;
    public TextView priceText;
    public ImageView concertImage;
    public RelativeLayout concertLayout;
    public RelativeLayout backLayout;
    public ImageView openListImage;
    public TextView payNowText;
    public TextView messageBar;
    public LinearLayout chatLayout;
    public ImageView reportImage;
    public ImageView hideChatImage;
    public View drawerBorder; // 側邊欄與影片切割線
    /**
     * Static, so the value is shared by every instance; expandConcertPanel sets it to 1 and
     * nothing in this class resets it.
     */
    public static int drawerState = 0;
    public TextView countdownText;
    public LinearLayout concertInfoLayout;
    public TextView video_title;

    public ArrayList<LiveChatMessage> chatMessages;
    public ArrayList<LiveChatMessage> chatHistory;
    public ChatAdapter chatAdapter;
    public RecyclerView chatList;
    public TextView bottomText;

    //web socket
    public com.neovisionaries.ws.client.WebSocket webSocket;

    public View rootView;
    /**
     * Created in onCreateView; in this class it is only used to cancel hideTask in onPause.
     */
    public Handler pendingHandler;

    /**
     * Created in bindViews during onCreateView, so refreshTask runs on the main thread.
     */
    public Handler uiHandler;

    /**
     * Posted one second after bindViews and again in each onResume; removed in onPause and
     * onDestroyView.
     */
    public Runnable refreshTask = new ChatSyncRunnable(this);

    public boolean purchased = false;
    /**
     * Set by onPause; onResume reconnects only when it is true, so the first onResume after view
     * creation does not open a second socket.
     */
    public boolean paused = false;// true：拉到後台, false: 叫出來
    public boolean loaded = false;

    /**
     * Removed from pendingHandler in onPause, so a pending run cannot fire while paused.
     */
    public final Runnable hideTask = new WebSocketCheckRunnable(this);

    /**
     * The static accessors take the fragment as an argument and each reads or writes one field, or
     * forwards to the matching instance method, so callers holding only a fragment reference can
     * reach its state.
     */
    public static float getAnimationValue(VideoConcertFragment fragment) {
        return fragment.animationValue;
    }

    public static float setAnimationValue(VideoConcertFragment fragment, float value) {
        fragment.animationValue = value;
        return value;
    }

    /**
     * Forwards to appendChatMessage, which adds and scrolls; insertChatMessage below adds without
     * scrolling.
     */
    public static void appendChatMessage(VideoConcertFragment fragment, String id, String content, String imageUrl, String chatType, String source, String memberId, String memberName, String duration) {
        fragment.appendChatMessage(id, content, imageUrl, chatType, source, memberId, memberName, duration);
    }

    public static ArrayList getChatMessages(VideoConcertFragment fragment) {
        return fragment.chatMessages;
    }

    public static void insertChatMessage(VideoConcertFragment fragment, String id, String content, String imageUrl, String chatType, String source, String memberId, String memberName, String duration) {
        fragment.insertChatMessage(id, content, imageUrl, chatType, source, memberId, memberName, duration);
    }

    public static ArrayList getChatHistory(VideoConcertFragment fragment) {
        return fragment.chatHistory;
    }

    public static ChatAdapter getChatAdapter(VideoConcertFragment fragment) {
        return fragment.chatAdapter;
    }

    public static Runnable getRefreshTask(VideoConcertFragment fragment) {
        return fragment.refreshTask;
    }

    public static Handler getUiHandler(VideoConcertFragment fragment) {
        return fragment.uiHandler;
    }

    public static View getDrawerBorder(VideoConcertFragment fragment) {
        return fragment.drawerBorder;
    }

    public static Runnable getHideTask(VideoConcertFragment fragment) {
        return fragment.hideTask;
    }

    /**
     * Posts token and vid_id to the concert preview API and parses the reply off the UI thread.
     * Only VideoConcertReviewTimeTask touches views, via runOnUiThread. Any failure, whether network, bad
     * JSON or a detached fragment, is only logged.
     */
    public class LoadPreviewTask extends AsyncTask<String, Void, String> {
        // Read by the UI-thread callback that handles the response
        public final VideoConcertFragment fragment = VideoConcertFragment.this;

        @Override
        public String doInBackground(String... voids) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_concertpreview));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                String json = EntityUtils.toString(httpEntity, "UTF-8");

                JSONObject responseJson = new JSONObject(json);
                // Parsing stays on the worker thread; only the finished JSONObject is handed to
                // the UI thread.
                getActivity().runOnUiThread(new VideoConcertReviewTimeTask(this, responseJson));

            } catch (Exception e) {
                AppLog.logError("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs on success and on failure alike, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            // The result is always null and no onPostExecute is defined, so all follow-up work
            // happens in the posted task.
            return null;
        }
    }

    public class WebSocketTask extends AsyncTask<String, String, Void> {
        /**
         * Exposes the fragment to SocketListener, which receives this task.
         */
        public final VideoConcertFragment fragment = VideoConcertFragment.this;
        @Override
        public Void doInBackground(String... arg0) {
            AppLog.log("websocket", "doInBackground");
            com.neovisionaries.ws.client.WebSocketFactory factory = new com.neovisionaries.ws.client.WebSocketFactory();

            try {
                // The new socket is stored in the fragment field at once, so onPause can
                // disconnect it even if connect below fails.
                webSocket = factory.createSocket("wss://live-ws.example");
                webSocket.addListener(new SocketListener(this));
                try {
                    // connect() blocks until the handshake completes, which is why it runs in
                    // doInBackground; on WebSocketException the join message is not sent.
                    webSocket.connect();

                    // The join message is type live_user_link with data holding AppConfig.host and
                    // AppConfig.token.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("host", AppConfig.host);
                        data.put("token", AppConfig.token);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "live_user_link");
                        object.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webSocket.sendText(object.toString());

                } catch (WebSocketException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                // An IOException from createSocket is only printed, and webSocket keeps its
                // earlier value.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Must run after bindViews, since it writes into views found there. Glide loads
     * AppConfig.coverImageUrl center-cropped into concertImage and shows the background drawable
     * if the load fails.
     */
    public final void bindConcertInfo() {
        com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(getActivity()).load(AppConfig.coverImageUrl);
        request.centerCrop();
        request.error(R.drawable.background);
        request.into(concertImage);
        titleText.setText(AppConfig.videoTitle);
        nameText.setText(AppConfig.host);
        lengthText.setText(AppConfig.concertPeriod);
        priceText.setText(AppConfig.concertPrice);
    }

    /**
     * Returns true only when AppConfig.token is non-empty; otherwise it shows a LoginDialog and
     * returns false. The type of the first AppConfig.videoList entry picks the callback manager:
     * "youtube" uses ActivityVideoYoutube's, and any other type uses the other video activity's.
     * An empty videoList throws before the token is checked.
     */
    public final boolean isLoggedIn() {
        boolean isLogined = false;
        String video_type;

        video_type = AppConfig.videoList.get(0).type;
        if (AppConfig.token.isEmpty()) {
            if (video_type.equals("youtube")) {
                new LoginDialog(getActivity(), ActivityVideoYoutube.callbackManager).show();
            } else {
                new LoginDialog(getActivity(), ActivityVideoIshowlife.callbackManager).show();
            }
        } else {
            isLogined = true;
        }

        return isLogined;
    }

    /**
     * Creates a concert order with payment "1" for the current vid_id. AppConfig.orderList and
     * orderItemList are cleared once a reply parses, whatever its status. Only status "true" opens
     * the card step: a CreditCardFragment gets the returned concertorder_num as order_id and is
     * added to player_linearlayout, and this fragment is hidden. Any exception is only logged.
     */
    public class PlaceOrderTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... voids) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_concertorder));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("payment", "1"));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                String json = EntityUtils.toString(httpEntity, "UTF-8");

                JSONObject jsonObj = new JSONObject(json);
                AppConfig.orderList.clear();
                AppConfig.orderItemList.clear();

                if (jsonObj.getString("status").toString().equals("true")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", jsonObj.getString("concertorder_num"));
                    Fragment fragment = new CreditCardFragment();
                    fragment.setArguments(bundle);

                    android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.hide(VideoConcertFragment.this);
                    transaction.add(R.id.player_linearlayout, fragment);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost of the change being lost if that state is
                    // restored.
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                AppLog.logError("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }
    }

    /**
     * Only GONE counts as hidden; VISIBLE and INVISIBLE both lead to animateHide.
     */
    public void toggleDrawer() {
        if (this.concertLayout.getVisibility() == View.GONE) {
            animateShow(concertLayout);
        } else {
            animateHide(concertLayout);
        }
    }

    /**
     * Turns the panel into a full-width mask: margins cleared, width MATCH_PARENT, the open icon
     * and border hidden, and the message bar switched to the mask text. The margin cast requires
     * the panel's parent to be a LinearLayout. ConcertMaskWidthListener is registered on the
     * panel's tree observer for the next layout pass.
     */
    public void expandConcertPanel() {
        drawerState = 1;
        openListImage.setVisibility(View.GONE);
        drawerBorder.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) concertLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        messageBar.setText(R.string.concert_mask_msg_bar);
        concertLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        concertLayout.requestLayout();
        concertLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ConcertMaskWidthListener(this));
    }

    /**
     * Reverses expandConcertPanel: the icon and border are shown, the top margin is set to 20
     * pixels, the pay-now message is restored and the width is set to concert_info_width, then
     * FullWidthLayoutListener is registered. drawerState is not changed here.
     */
    public void collapseConcertPanel() {
        openListImage.setVisibility(View.VISIBLE);
        drawerBorder.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) concertLayout.getLayoutParams()).setMargins(0, 20, 0, 0);
        messageBar.setText(R.string.concert_pay_now_to_watch);
        concertLayout.getLayoutParams().width = (int) getResources().getDimension(R.dimen.concert_info_width);
        concertLayout.requestLayout();
        concertLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FullWidthLayoutListener(this));
    }

    /**
     * Needs chatMessages and bottomText already set, which bindViews does before calling it; the
     * adapter is built over the chatMessages list.
     */
    public final void setupChatList() {
        chatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatAdapter = new ChatAdapter(getActivity(), chatMessages, bottomText, chatList);
        chatList.setAdapter(chatAdapter);
        chatList.scrollToPosition(chatAdapter.getItemCount());
    }

    /**
     * Finds the views, creates fresh chat lists and the UI handler, sets up the chat list and
     * schedules refreshTask after 1000 ms. Calling it again resets both chat lists, discarding the
     * messages shown so far. The lint suppression covers the touch listener set on chatList.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(View view) {
        countdownText = (TextView) view.findViewById(R.id.cut_down);
        video_title = (TextView) view.findViewById(R.id.video_title);
        // An empty AppConfig.videoTitle leaves the layout's own text in place.
        if (!AppConfig.videoTitle.isEmpty()) {
            video_title.setText(AppConfig.videoTitle);
        }
        payNowText = (TextView) view.findViewById(R.id.concert_pay_now);
        reportImage = (ImageView) view.findViewById(R.id.report);
        openListImage = (ImageView) view.findViewById(R.id.open_list_img);
        backLayout = (RelativeLayout) view.findViewById(R.id.back);
        concertLayout = (RelativeLayout) view.findViewById(R.id.concert_relativelayout);
        drawerBorder = view.findViewById(R.id.drawer_border);
        concertInfoLayout = (LinearLayout) view.findViewById(R.id.concert_info);
        messageBar = (TextView) view.findViewById(R.id.concert_msg_bar);
        concertImage = (ImageView) view.findViewById(R.id.concert_image);
        titleText = (TextView) view.findViewById(R.id.concert_title);
        nameText = (TextView) view.findViewById(R.id.concert_name);
        lengthText = (TextView) view.findViewById(R.id.concert_show_length);
        priceText = (TextView) view.findViewById(R.id.concert_price);
        chatLayout = (LinearLayout) view.findViewById(R.id.video_concert_chat_linearLayout);
        hideChatImage = (ImageView) view.findViewById(R.id.video_concert_hide_chat_image);
        chatList = (RecyclerView) view.findViewById(R.id.video_concert_chat_list_recycler);
        chatList.setOnTouchListener(new ChatTouchListener(this));
        bottomText = (TextView) view.findViewById(R.id.video_concert_bottom_text);
        chatMessages = new ArrayList<>();
        chatHistory = new ArrayList<>();
        // Copies the current entries into a new list, so records added to AppConfig.liveChatEntries
        // later do not appear here.
        chatHistory.addAll(AppConfig.liveChatEntries);
        // Created here so it exists before refreshTask is posted below; onPause and onDestroyView
        // rely on it being non-null.
        uiHandler = new Handler();
        setupChatList();
        uiHandler.postDelayed(refreshTask, 1000);
    }

    public float animationValue = 0;

    /**
     * Shrinks the width from concert_info_width to 0 over the animator's default duration;
     * OpenListAnimatorListener receives the animated view.
     */
    public void animateHide(final View view) {
        ValueAnimator anim = createWidthAnimator(view, (int) getResources().getDimension(R.dimen.concert_info_width), 0);
        anim.addListener(new OpenListAnimatorListener(this, view));
        anim.start();
    }

    /**
     * ofInt yields Integer values between start and end, one per frame, and the update listener
     * gets the view to resize.
     */
    public ValueAnimator createWidthAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new WidthAnimatorUpdateListener(this, view));
        return animator;
    }

    /**
     * Adds at index getItemCount(), the end of the list, then smooth-scrolls to the new last row;
     * with 4 rows, for example, the message goes to index 4 and the scroll target is 4.
     */
    public final void appendChatMessage(String id, String content, String imageUrl, String chatType, String source, String memberId, String memberName, String duration) {
        chatAdapter.addMessage(id, content, imageUrl, chatType, source, memberId, memberName, duration, chatAdapter.getItemCount());
        int position = chatAdapter.getItemCount() - 1;
        chatList.smoothScrollToPosition(position);
    }

    /**
     * The view is made VISIBLE before the 0-to-concert_info_width animation starts, so the growth
     * shows from the first frame.
     */
    public void animateShow(final View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator anim = createWidthAnimator(view, 0, (int) getResources().getDimension(R.dimen.concert_info_width));
        anim.addListener(new CloseIconAnimatorListener(this));
        anim.start();
    }

    /**
     * The same append at the end as appendChatMessage but without scrolling, so the list stays
     * where the user left it.
     */
    public final void insertChatMessage(String id, String content, String imageUrl, String chatType, String source, String memberId, String memberName, String duration) {
        chatAdapter.addMessage(id, content, imageUrl, chatType, source, memberId, memberName, duration, chatAdapter.getItemCount());
    }

    /**
     * All four clicks are routed to onClick, which tells them apart by view id.
     */
    public void bindClickListeners() {
        openListImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        hideChatImage.setOnClickListener(this);
        payNowText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.concert_pay_now:
                // isLoggedIn shows the login dialog itself when there is no token, so nothing else
                // happens when it returns false.
                if (isLoggedIn()) {
                    PlaceOrderTask message = new PlaceOrderTask();
                    message.execute();
                }
                break;
            case R.id.open_list_img:
                // A VISIBLE panel is hidden; otherwise toggleDrawer runs, which shows a GONE panel
                // and hides an INVISIBLE one.
                if (concertLayout.getVisibility() == View.VISIBLE) {
                    animateHide(concertLayout);
                } else {
                    toggleDrawer();
                }
                break;
            case R.id.back:
                // Back only forces portrait orientation and clears fullScreen; nothing is popped
                // or finished here.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AppConfig.fullScreen = false;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video_concert, container, false);
        Fresco.initialize(getActivity());
        AppConfig.currentPage = "product";
        pendingHandler = new Handler();

        bindViews(rootView);
        // The panel starts open, with the close icon, before the listeners are bound.
        concertLayout.setVisibility(View.VISIBLE);
        openListImage.setImageResource(R.drawable.close_list_icon);
        bindClickListeners();
        bindConcertInfo();
        // AsyncTask.execute uses a serial executor by default, so the socket task starts only
        // after the preview request finishes.
        new LoadPreviewTask().execute();
        new WebSocketTask().execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh loop so it cannot touch views that are being destroyed.
        uiHandler.removeCallbacks(refreshTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh and drops the socket. onResume restarts the refresh and runs a new
        // WebSocketTask to reconnect the socket.
        uiHandler.removeCallbacks(refreshTask);
        paused = true;
        // Null until WebSocketTask has created the socket.
        if (webSocket != null) {
            AppLog.log("ws", "ws cancle");
            webSocket.disconnect();
        }
        if (pendingHandler != null) {
            pendingHandler.removeCallbacks(hideTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted again on each resume, matching its removal in onPause.
        uiHandler.postDelayed(refreshTask, 1000);
        // paused is false on the first resume after onCreateView, which already started a
        // WebSocketTask; only a resume that follows onPause reconnects.
        if (paused) {
            paused = false;
            new WebSocketTask().execute();
        }

    }

}
