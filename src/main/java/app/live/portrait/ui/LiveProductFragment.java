/*
 * Builds the portrait live overlay. onCreateView inflates the layout, then init binds views and
 * adapters. Next, loadLiveData copies the stream's ids and starts the follow, cart, socket-link
 * and product-item tasks, and onClick wires the listeners. This order matters because the later
 * steps dereference views that init assigns. Each task gets its own ProductCallback from
 * createCallback. The chat socket is disconnected when the view is destroyed, or on pause when
 * AppConfig.closeRequested is set.
 */
package app.live.portrait.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.util.ArrayList;

import app.api.task.CartStoreTask;
import app.api.task.FollowUserTask;
import app.api.task.VideoItemTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import app.live.socket.LiveLinkTask;
import app.shop.ui.ChatAdapter;
import app.shop.ui.VideoShopItem;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import android.support.v4.app.FragmentTransaction;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitYoutube;

/**
 * Portrait live overlay with the product list, chat, pushed-product banner and cart, filled from
 * the first entry of AppConfig.videoList. Listeners keep a back reference and read its public
 * fields directly.
 */
public class LiveProductFragment extends Fragment {
    /**
     * These five values are copied from the first AppConfig.videoList entry by loadLiveData and
     * stay null until then. productId comes from the entry's vidId and feeds the cart task, the
     * item task and the share link.
     */
    public String channelId;
    public String roomId;
    public String productId;
    public String productTitle;
    public String platform;

    public View view;
    /**
     * Passed to CartStoreTask. init brings it to the front of its parent.
     */
    public View cartView;

    /**
     * Set in onAttach from the host activity. The hide and reload icons call hideVideo and
     * showVideo on it.
     */
    public VideoViewControl host;

    public TextView titleView;
    public TextView followView;
    public TextView viewsView;
    public TextView pushTitleView;
    public TextView bottomTextView;

    public EditText messageEdit;

    public ImageView cartImage;
    public ImageView backImage;
    public ImageView pushImage;
    public ImageView hideImage;
    public ImageView shareImage;
    public ImageView reloadImage;

    public RecyclerView productRecycler;
    public RecyclerView chatRecycler;

    public ImageButton listButton;

    public LinearLayout productLayout;
    public LinearLayout productListLayout;
    public LinearLayout pushLayout;

    /**
     * Created with the constructing thread's looper, normally the main thread, so delayed panel
     * work posted here runs on the UI thread.
     */
    public Handler delayHandler = new Handler();
    public Runnable hideRunnable;

    public ProductAdapter productAdapter;
    public ChatAdapter chatAdapter;

    public ArrayList<VideoShopItem> products = new ArrayList<>();

    /**
     * Created in loadLiveData. It stays null if socket creation throws IOException, which is why
     * teardown checks for null.
     */
    public WebSocket webSocketClient;
    public WebSocketFactory wsHandler = new WebSocketFactory();

    public Handler uiHandler = new Handler();
    /**
     * Removed from uiHandler in onPause when a close is requested, so any queued run of it is
     * dropped.
     */
    public final Runnable refreshRunnable = new ReconnectRunnable(this);

    /**
     * Returns true when AppConfig.token is non-empty; the token must not be null. With an empty
     * token it shows a login dialog built with the callback manager of the portrait activity
     * matching the first video entry's platform. It then returns false so the caller stops.
     */
    public final boolean checkProductsLoaded() {
        String platform = AppConfig.videoList.get(0).type;
        if (AppConfig.token.isEmpty()) {
            LoginDialog dialog;
            if (platform.equals("youtube")) {
                dialog = new LoginDialog(getActivity(), ActivityLivePortraitYoutube.callbackManager, 1, createCallback());
            } else {
                dialog = new LoginDialog(getActivity(), ActivityLivePortraitIshowLife.callbackManager, 1, createCallback());
            }
            dialog.show();
            return false;
        }

        return true;
    }

    /**
     * Wires every click listener. It must run after init because each call dereferences a view
     * that init looks up.
     */
    public final void onClick() {
        backImage.setOnClickListener(new CloseClickListener(this));
        followView.setOnClickListener(new FollowClickListener(this));
        listButton.setOnClickListener(new ShowProductListListener(this));
        productLayout.setOnClickListener(new ToggleProductPanelListener(this));
        productListLayout.setOnClickListener(new DoNothingClickListener(this));
        cartImage.setOnClickListener(new OpenCartFrameListener(this));
        hideImage.setOnClickListener(new HidePushListener(this));
        shareImage.setOnClickListener(new ShareProductListener(this));
        reloadImage.setOnClickListener(new ReloadProductListener(this));
    }

    /**
     * Takes the VideoViewControl from the host activity's createListener. The host must be one of
     * the two portrait activity types; any other context fails the cast in the second branch.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        if (ctx instanceof ActivityLivePortraitIshowLife) {
            this.host = ((ActivityLivePortraitIshowLife) ctx).createListener();
            return;
        }

        this.host = ((ActivityLivePortraitYoutube) ctx).createListener();
    }

    public final void loadLiveData() {
        // Throws IndexOutOfBoundsException if AppConfig.videoList is empty. titleView must already
        // be bound by init.
        productId = AppConfig.videoList.get(0).vidId;
        productTitle = AppConfig.videoList.get(0).title;
        platform = AppConfig.videoList.get(0).type;
        channelId = AppConfig.videoList.get(0).userId;
        roomId = AppConfig.videoList.get(0).username;

        titleView.setText(productTitle);


        // If createSocket throws, webSocketClient keeps its earlier value, which is null on the
        // first run. That value is still handed to LiveLinkTask below.
        try {
            webSocketClient = wsHandler.createSocket("wss://chat-socket.example");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs the follow task with the action "follow" on channelId, and passes followView to the
        // task.
        FollowUserTask mFollowUserTask = new FollowUserTask(getActivity(), AppConfig.token, channelId, "follow", null, followView, false);
        mFollowUserTask.execute();

        CartStoreTask mCartStoreTask = new CartStoreTask(getActivity(), cartView, productId);
        mCartStoreTask.execute();

        // The link task gets the room id, the socket and a fresh callback from createCallback.
        LiveLinkTask mLiveLinkTask = new LiveLinkTask(getActivity(), roomId, webSocketClient, createCallback());
        mLiveLinkTask.execute();

        VideoItemTask mVideoItemTask = new VideoItemTask(getActivity(), productId, createCallback());
        mVideoItemTask.execute();
    }

    public ProductCallback createCallback() {
        return new LiveChatCallback(this);
    }

    /**
     * Searches AppConfig.orderItems for entries whose orderNo matches. For each match it sets the
     * banner title and loads the image centre-cropped with Glide, so if several entries match, the
     * last one wins. With no match, the banner still slides up showing its previous contents.
     */
    public final void showPushProduct(String orderNo) {
        for (int i = 0; i < AppConfig.orderItems.size(); i++) {
            if (orderNo.equals(AppConfig.orderItems.get(i).orderNo)) {
                String title = AppConfig.orderItems.get(i).name;
                String imageUrl = AppConfig.orderItems.get(i).location;
                pushTitleView.setText(title);
                DrawableTypeRequest ir = Glide.with(getActivity()).load(imageUrl);
                ir.centerCrop();
                ir.into(pushImage);
            }
        }

        pushLayout.setVisibility(View.VISIBLE);
        slideUpPanel(pushLayout, true);
    }

    public final void setEditorListener() {
        messageEdit.setOnEditorActionListener(new SearchEditorListener(this));
    }

    /**
     * Suppresses the ClickableViewAccessibility lint check raised for setting a raw touch
     * listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setChatTouchListener() {
        chatRecycler.setOnTouchListener(new UserTouchListener(this));
    }

    /**
     * Removes the fragment tagged "home" if one exists. commit schedules the transaction instead
     * of running it at once.
     */
    public final void removeHomeFragment() {
        Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("home");
        if (f != null) {
            FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
            t.remove(f);
            t.commit();
        }
    }

    /**
     * Replaces whatever is in container res with frag. commit throws IllegalStateException if
     * called after the activity has saved its state.
     */
    public final void replaceFragment(Fragment frag, int res) {
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(res, frag);
        t.commit();
    }

    /**
     * Plays translate_down on prev and hands next and ok to CollapseAnimationListener for the end
     * of the animation. Any exception, such as from a null activity or view, is only printed.
     */
    public final void slideDownPanel(LinearLayout prev, LinearLayout next, boolean ok) {
        try {
            Animation mLoadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_down);
            mLoadAnimation.reset();
            prev.clearAnimation();
            prev.startAnimation(mLoadAnimation);

            // Setting the listener after startAnimation still works, because the animation begins
            // on the next draw pass, before any end callback.
            mLoadAnimation.setAnimationListener(new CollapseAnimationListener(this, next, ok));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays translate_up on layout and passes the visibility flag and the layout to
     * ScheduleHideAnimationListener. Exceptions are only printed.
     */
    public final void slideUpPanel(LinearLayout layout, boolean visibility) {
        try {
            Animation mLoadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_up);
            mLoadAnimation.reset();
            layout.clearAnimation();
            layout.startAnimation(mLoadAnimation);

            mLoadAnimation.setAnimationListener(new ScheduleHideAnimationListener(this, visibility, layout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts at index count, the current end, with empty strings for the unused fields, then
     * smooth-scrolls to the new last row. Example: with 4 rows, the message goes to index 4 and
     * the scroll target is 4.
     */
    public final void addChatMessage(String name, String msg, String type) {
        int count = chatAdapter.getItemCount();
        chatAdapter.addMessage("", name, msg, "", "", "", "", type, count);

        int position = chatAdapter.getItemCount() - 1;
        chatRecycler.smoothScrollToPosition(position);
    }

    /**
     * Does the same insertion as addChatMessage but leaves the scroll position alone.
     */
    public final void appendChatMessage(String name, String msg, String type) {
        int count = chatAdapter.getItemCount();
        chatAdapter.addMessage("", name, msg, "", "", "", "", type, count);
    }

    /**
     * Example: with 10 rows, position is 9. If the chat has been touched and lastPosition is 7,
     * the message is appended without scrolling. If lastPosition is 9, it is added with a scroll.
     */
    public final void addOrAppendChat(String name, String msg, String type) {
        int position = chatAdapter.getItemCount() - 1;
        // Auto-scroll only if the chat was never touched or its last item is the tracked position
        if (!ChatAdapter.logEnabled || ChatAdapter.lastPosition == position) {
            addChatMessage(name, msg, type);
        } else {
            appendChatMessage(name, msg, type);
        }
    }

    /**
     * Looks up every view and sets up both lists. It must run before loadLiveData and onClick,
     * which use the views it assigns.
     */
    public final void init() {
        PriceFormatter.setTouchHideKeyboard(view, getActivity());

        productLayout = (LinearLayout) view.findViewById(R.id.fragment_portrait_live_product_linearLayout);
        // Raises the product panel above its siblings in drawing and touch order.
        productLayout.bringToFront();
        productListLayout = (LinearLayout) view.findViewById(R.id.fragment_portrait_live_product_list_linearLayout);
        pushLayout = (LinearLayout) view.findViewById(R.id.fragment_portrait_live_product_push_linearLayout);

        titleView = (TextView) view.findViewById(R.id.fragment_portrait_live_product_title);
        pushTitleView = (TextView) view.findViewById(R.id.fragment_portrait_live_product_push_title);
        viewsView = (TextView) view.findViewById(R.id.fragment_portrait_live_product_views);
        followView = (TextView) view.findViewById(R.id.fragment_portrait_live_product_follow);
        bottomTextView = (TextView) view.findViewById(R.id.fragment_portrait_live_product_bottom_text);

        messageEdit = (EditText) view.findViewById(R.id.fragment_portrait_live_product_message);

        backImage = (ImageView) view.findViewById(R.id.fragment_portrait_live_product_back_image);

        cartImage = (ImageView) view.findViewById(R.id.fragment_portrait_live_cart_image);
        listButton = (ImageButton) view.findViewById(R.id.fragment_portrait_live_product_list_image_button);

        pushImage = (ImageView) view.findViewById(R.id.fragment_portrait_live_prodcut_push_image);
        hideImage = (ImageView) view.findViewById(R.id.fragment_portrait_live_product_hide_image);
        shareImage = (ImageView) view.findViewById(R.id.fragment_portrait_live_product_share_image);
        reloadImage = (ImageView) view.findViewById(R.id.fragment_portrait_live_product_reload_image);

        productRecycler = (RecyclerView) view.findViewById(R.id.fragment_portrait_live_product_recyclerView);
        chatRecycler = (RecyclerView) view.findViewById(R.id.fragment_portrait_ilve_product_chat_recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // The chat list gets a second LinearLayoutManager below because one layout manager cannot
        // be attached to two RecyclerViews.
        productRecycler.setLayoutManager(mLayoutManager);

        productAdapter = new ProductAdapter(getActivity(), products, createCallback(), true);
        productRecycler.setAdapter(productAdapter);

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(20);
        productRecycler.addItemDecoration(spacingItemDecoration);

        chatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The chat adapter is built on the global AppConfig.liveChatEntries, the same list
        // ChatRefreshRunnable refills its queue from.
        chatAdapter = new ChatAdapter(getActivity(), AppConfig.liveChatEntries, bottomTextView, chatRecycler);
        chatRecycler.setAdapter(chatAdapter);
        // Opens the chat at its newest row, index count minus one.
        chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);

        cartView = view.findViewById(R.id.fragment_portrait_live_cart_view);
        cartView.bringToFront();
    }

    /**
     * The call order is fixed: init must come first because the other steps read the views it
     * binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        view = inflater.inflate(R.layout.fragment_portrait_live_product, parent, false);

        init();
        loadLiveData();
        onClick();

        setEditorListener();

        setChatTouchListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Disconnects the chat socket along with the view. The socket is null if creation failed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webSocketClient != null) {
            webSocketClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown happens on pause only when AppConfig.closeRequested is set. An ordinary pause
        // keeps the socket open and leaves refreshRunnable queued.
        if (AppConfig.closeRequested) {
            if (webSocketClient != null) {
                AppLog.debug("ws", "ws cancle");
                webSocketClient.disconnect();
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacks(refreshRunnable);
            }
        }
    }
}
