/*
 * Builds the overlay of a portrait video screen: the title, product list, chat list,
 * pushed-product banner and cart view, filled from AppConfig's shared state. onCreateView inflates
 * the layout and then runs init, loadProductData, onClick and setupChatTouch in that order,
 * because each later step uses views that init found. tickRunnable, a ChatRefreshRunnable, is
 * posted on delayHandler one second after loading and again on each resume, and is removed on
 * pause and when the view is destroyed. The static helpers give the listener, runnable and
 * callback classes, each of which receives this fragment, access to its fields and methods.
 */
package app.live.portrait.ui;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import android.support.v4.app.FragmentTransaction;
import app.api.task.CartStoreTask;
import app.global.LoginDialog;
import app.global.AppConfig;
import app.shop.ui.ChatAdapter;
import app.shop.ui.LiveChatMessage;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitYoutube;

public class PortraitProductFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; init looks up every other view inside it, so it must be
     * set first.
     */
    public View view;
    public ImageView backImage, hideImage, listImageButton, cartImage, pushImage;
    public LinearLayout productLayout, productListLayout, chatLayout, pushLayout;
    public TextView titleText, bottomText, pushTitle;
    public RecyclerView productRecycler, chatRecycler;
    public ArrayList<LiveChatMessage> chatMessages = new ArrayList<>();
    /**
     * Filled by appending AppConfig.liveChatEntries in loadProductData, and exposed through
     * getProductItems.
     */
    public ArrayList<LiveChatMessage> productItems = new ArrayList<>();
    /**
     * Both handlers are created at construction, so each is bound to the Looper of the
     * constructing thread; delayHandler is the one that runs tickRunnable.
     */
    public Handler uiHandler = new Handler();
    public Handler delayHandler = new Handler();
    public ProductAdapter productAdapter;
    public ChatAdapter chatAdapter;
    public View cartView;
    /**
     * Set and read only through setPendingRunnable and getPendingRunnable; this class never posts
     * it itself.
     */
    public Runnable pendingRunnable;
    public String platform;
    public String roomId;
    public String title;
    /**
     * offset and listShown are kept for the helper classes through setOffset/getOffset and
     * setListShown/isListShown.
     */
    public float offset=0f;
    public boolean listShown=false;

    // 供其他類別存取欄位與方法的靜態方法
    public static float setOffset(PortraitProductFragment fragment, float offset) {
        fragment.offset = offset;
        return offset;
    }

    public static LinearLayout getProductLayout(PortraitProductFragment fragment) {
        return fragment.productLayout;
    }

    public static Runnable setPendingRunnable(PortraitProductFragment fragment, Runnable runnable) {
        fragment.pendingRunnable = runnable;
        return runnable;
    }

    public static void accessReplaceFragment(PortraitProductFragment fragment, Fragment newFragment, int layout) {
        fragment.replaceFragment(newFragment, layout);
    }

    public static void accessSlideDownThen(PortraitProductFragment fragment, LinearLayout layout, LinearLayout lastLayout, boolean next) {
        fragment.slideDownThen(layout, lastLayout, next);
    }

    public static void accessSlideUp(PortraitProductFragment fragment, LinearLayout layout, boolean fixed) {
        fragment.slideUp(layout, fixed);
    }

    public static void accessShowPushProduct(PortraitProductFragment fragment, String source, String name) {
        fragment.showPushProduct(source, name);
    }

    public static void accessAddChatMessage(PortraitProductFragment fragment, String icon, String icon2, String source, String nickName, String chat, String spend, String platform, String lv) {
        fragment.addChatMessage(icon, icon2, source, nickName, chat, spend, platform, lv);
    }

    public static boolean setListShown(PortraitProductFragment fragment, boolean shown) {
        fragment.listShown = shown;
        return shown;
    }

    public static LinearLayout getProductListLayout(PortraitProductFragment fragment) {
        return fragment.productListLayout;
    }

    public static void accessAppendChatMessage(PortraitProductFragment fragment, String icon, String icon2, String source, String nickName, String chat, String spend, String platform, String lv) {
        fragment.appendChatMessage(icon, icon2, source, nickName, chat, spend, platform, lv);
    }

    public static View getCartView(PortraitProductFragment fragment) {
        return fragment.cartView;
    }

    public static String getRoomId(PortraitProductFragment fragment) {
        return fragment.roomId;
    }

    public static float getOffset(PortraitProductFragment fragment) {
        return fragment.offset;
    }

    public static ArrayList<LiveChatMessage> getChatMessages(PortraitProductFragment fragment) {
        return fragment.chatMessages;
    }

    public static ArrayList<LiveChatMessage> getProductItems(PortraitProductFragment fragment) {
        return fragment.productItems;
    }

    public static ChatAdapter getChatAdapter(PortraitProductFragment fragment) {
        return fragment.chatAdapter;
    }

    /**
     * Returns the same ChatRefreshRunnable instance that onPause, onResume and onDestroyView
     * cancel on delayHandler.
     */
    public static Runnable getTickRunnable(PortraitProductFragment fragment) {
        return fragment.tickRunnable;
    }

    public static Handler getDelayHandler(PortraitProductFragment fragment) {
        return fragment.delayHandler;
    }

    public static Runnable getPendingRunnable(PortraitProductFragment fragment) {
        return fragment.pendingRunnable;
    }

    public static Handler getUiHandler(PortraitProductFragment fragment) {
        return fragment.uiHandler;
    }

    /**
     * When no token is set, this shows a login dialog as a side effect and returns false.
     */
    public static boolean accessEnsureLoggedIn(PortraitProductFragment fragment) {
        return fragment.ensureLoggedIn();
    }

    public static void accessRemoveHomeFragment(PortraitProductFragment fragment) {
        fragment.removeHomeFragment();
    }

    public static String getPlatform(PortraitProductFragment fragment) {
        return fragment.platform;
    }

    public static boolean isListShown(PortraitProductFragment fragment) {
        return fragment.listShown;
    }

    public static LinearLayout getChatLayout(PortraitProductFragment fragment) {
        return fragment.chatLayout;
    }

    /**
     * Must run after view is inflated and before any other setup step, since every field it
     * assigns is used by the later steps.
     */
    public final void init(){
        cartView=view.findViewById(R.id.fragment_portrait_video_cart_view);
        // bringToFront draws the cart view, and below it the product layout, above their siblings
        // so overlapping views do not cover them.
        cartView.bringToFront();

        backImage=view.findViewById(R.id.fragment_portrait_video_product_back_image);
        titleText=view.findViewById(R.id.fragment_portrait_video_product_title);

        productLayout=view.findViewById(R.id.fragment_portrait_video_product_linearLayout);
        productLayout.bringToFront();

        pushLayout=view.findViewById(R.id.fragment_portrait_video_product_push_linearLayout);
        pushImage=view.findViewById(R.id.fragment_portrait_video_product_push_image);
        pushTitle=view.findViewById(R.id.fragment_portrait_video_product_push_title);

        productListLayout=view.findViewById(R.id.fragment_portrait_video_product_list_linearLayout);
        listImageButton=view.findViewById(R.id.fragment_portrait_video_product_list_image_button);
        cartImage=view.findViewById(R.id.fragment_portrait_video_cart_image);
        bottomText=view.findViewById(R.id.fragment_portrait_video_product_bottom_text);

        chatLayout=view.findViewById(R.id.fragment_portrait_video_product_chat_linearLayout);
        hideImage=view.findViewById(R.id.fragment_portrait_video_product_hide_image);

        productRecycler=view.findViewById(R.id.fragment_portrait_video_product_recyclerView);
        productRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The product adapter shows the shared AppConfig.orderItems, not productItems.
        productAdapter=new ProductAdapter(getActivity(), AppConfig.orderItems,createCallback(),false);
        productRecycler.setAdapter(productAdapter);
        productRecycler.addItemDecoration(new SpacingItemDecoration(20));

        chatRecycler=view.findViewById(R.id.fragment_portrait_video_product_chat_recyclerView);
        chatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatAdapter=new ChatAdapter(getActivity(),chatMessages,bottomText,chatRecycler);
        chatRecycler.setAdapter(chatAdapter);
        // Starts the chat list at its last item, which is the newest message while messages are
        // added at the end.
        chatRecycler.scrollToPosition(chatAdapter.getItemCount()-1);
    }

    /**
     * Despite its name, this only attaches click listeners, each constructed with this fragment.
     */
    public final void onClick(){
        backImage.setOnClickListener(new FinishClickListener(this));
        listImageButton.setOnClickListener(new ShowPanelClickListener(this));
        productLayout.setOnClickListener(new TogglePanelClickListener(this));
        productListLayout.setOnClickListener(new PortraitDoNothingClickListener(this));
        cartImage.setOnClickListener(new VideoFrameClickListener(this));
        hideImage.setOnClickListener(new ToggleVisibilityClickListener(this));
    }

    /**
     * Creates a new ChatCallback on each call, so the product adapter and every login dialog get
     * separate instances bound to this fragment.
     */
    public ProductCallback createCallback(){
        ProductCallback callback=new ChatCallback(this);
        return callback;
    }

    /**
     * Only the first entry of AppConfig.videoList is used, so the list must not be empty.
     * productItems is appended to, so calling this twice duplicates the items.
     */
    public final void loadProductData(){
        // roomId, title and platform all come from the first video; roomId also keys the
        // CartStoreTask below.
        roomId=AppConfig.videoList.get(0).vidId;
        title=AppConfig.videoList.get(0).title;
        platform = AppConfig.videoList.get(0).type;
        titleText.setText(title);
        productItems.addAll(AppConfig.liveChatEntries);
        // First tick one second after loading; onResume clears it and posts it again, so together
        // the two calls leave a single pending tick.
        delayHandler.postDelayed(tickRunnable, 1000);
        // CartStoreTask receives cartView, so init must already have found it.
        new CartStoreTask(getActivity(), cartView, roomId).execute();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupChatTouch(){
        // Touch handling lives in ChatTouchListener, which receives this fragment.
        chatRecycler.setOnTouchListener(new ChatTouchListener(this));
    }

    public final boolean ensureLoggedIn() {
        // 檢查是否已經登入
        String platform = AppConfig.videoList.get(0).type;
        // isLogin is true when the token is empty, which is the case that opens the login dialog.
        Boolean isLogin=AppConfig.token.isEmpty();
        if (isLogin){
            LoginDialog loginDialog=null;
            // A "youtube" type uses the YouTube activity's callbackManager; every other type uses
            // the other activity's.
            if (platform.equals("youtube")){
                loginDialog=new LoginDialog(getActivity(), ActivityVideoPortraitYoutube.callbackManager,createCallback());
            }else {
                loginDialog=new LoginDialog(getActivity(), ActivityVideoPortraitIshowLife.callbackManager,createCallback());

            }
            loginDialog.show();
            return false;
        }else {
            return true;
        }
    }

    /**
     * Initialised with the other fields at construction, so it already exists when loadProductData
     * posts it during onCreateView.
     */
    public Runnable tickRunnable = new ChatRefreshRunnable(this);

    /**
     * Adds the message at the end without scrolling, unlike addChatMessage.
     */
    public final void appendChatMessage(String icon, String icon2, String source, String nickName, String chat, String spend, String platform, String lv) {
        chatAdapter.addMessage(icon, icon2, source, nickName, chat, spend, platform, lv, chatAdapter.getItemCount());
    }

    public final void addChatMessage(String icon, String icon2, String source, String nickName, String chat, String spend, String platform, String lv) {
        chatAdapter.addMessage(icon,icon2,source,nickName,chat,spend,platform,lv,chatAdapter.getItemCount());
        /* 維持聊天室自動滾到最底部 */
        int num = chatAdapter.getItemCount() - 1;
        chatRecycler.smoothScrollToPosition(num);
    }

    /**
     * Swaps whatever is in container layout for fragment; commit schedules the change instead of
     * applying it at once, and getActivity must not be null.
     */
    public final void replaceFragment(Fragment fragment, int layout){
        FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(layout,fragment);
        transaction.commit();
    }

    /**
     * Plays translate_down on layout; HideAnimationListener, given lastLayout and next, decides
     * what happens as the slide proceeds.
     */
    public final void slideDownThen(LinearLayout layout, LinearLayout lastLayout, boolean next) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_down);
            bottomUp.reset();
            // Cancels any slide still running on the layout before the new one starts.
            layout.clearAnimation();
            layout.startAnimation(bottomUp);
            // The listener is attached after startAnimation; the animation only begins on the next
            // drawn frame, so its events still reach the listener.
            bottomUp.setAnimationListener(new HideAnimationListener(this,lastLayout,next));
        } catch (Exception e) {
            // Any failure is printed and ignored, so callers get no sign that the slide did not
            // run.
            e.printStackTrace();
        }
    }

    /**
     * Same steps as slideDownThen but with translate_up; PushAnimationEndListener receives fixed
     * and the layout to handle the end of the slide.
     */
    public final void slideUp(LinearLayout layout, boolean fixed) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_up);
            bottomUp.reset();
            layout.clearAnimation();
            layout.startAnimation(bottomUp);
            bottomUp.setAnimationListener(new PushAnimationEndListener(this,fixed,layout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showPushProduct(String source,String name){
        pushTitle.setText(name);
        // Glide loads source asynchronously, center-cropped into pushImage, so the banner can
        // appear before the picture does.
        DrawableTypeRequest request = Glide.with(getActivity()).load(source);
        request.centerCrop();
        request.into(pushImage);
        // Made visible before slideUp so that the slide can be seen.
        pushLayout.setVisibility(View.VISIBLE);
        slideUp(pushLayout,true);
    }

    /**
     * Removes the fragment tagged "home", the tag PlaybackHandler passes to showFragment; when no
     * such fragment is attached, nothing happens.
     */
    public final void removeHomeFragment(){
        /* 取消首頁畫面 */
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("home");
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view=inflater.inflate(R.layout.fragment_portrait_video_product,container,false);
        init();
        loadProductData();
        onClick();
        setupChatTouch();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops chat refreshes while the fragment is not in the foreground.
        delayHandler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first leaves only one tick pending, including the one loadProductData posted
        // during creation.
        delayHandler.removeCallbacks(tickRunnable);
        delayHandler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here too, so no tick runs once this fragment's view is gone.
        delayHandler.removeCallbacks(tickRunnable);
    }
}
