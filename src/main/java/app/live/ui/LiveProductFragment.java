/*
 * Drives the shopping overlay of a live-stream screen. It finds and wires the views, chooses a
 * normal, bidding or purchasing panel from AppConfig.pluginType, and runs each server call as an
 * AsyncTask that posts a UTF-8 form and reads a JSON reply. Each task does its HTTP work in
 * doInBackground, then either hands the parsed JSON to a Runnable on the UI thread or updates
 * views in onPostExecute. State is shared through static fields on AppConfig,
 * VideoProductFragment, CartFragment and the live activities, plus this fragment's itemId, bidId,
 * storeUserId and the static webSocket. onCreateView must call initViews before setClickListeners,
 * and the finishing flag decides whether onPause tears the socket and callbacks down.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import app.shop.ui.ItemRecord;
import app.shop.ui.LiveChatAdapter;
import app.shop.ui.LiveRoomProductInfo;
import app.shop.ui.ProductListAdapter;
import app.shop.ui.PurchaseItemAdapter;
import app.shop.ui.StringPair;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.FragmentTransaction;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

/**
 * Overlay for a live stream that shows the product panel for the current mode ("1", "3" or "4" in
 * AppConfig.pluginType), chat, follow, share and checkout. It keeps one socket connection open while
 * it is shown.
 */
public class LiveProductFragment extends Fragment implements View.OnClickListener {


    /**
     * productList serves modes "1" and "3", purchasingList serves mode "4", and chatList is set up
     * in every mode by initChatList.
     */
    public RecyclerView productList, purchasingList,chatList;
    public ProductListAdapter productAdapter;
    public PurchaseItemAdapter purchasingAdapter;
    public LiveChatAdapter chatAdapter;
    /**
     * Each list init creates a new LinearLayoutManager and stores it here, so this field only
     * holds the manager of the list set up last. A fresh instance is needed per RecyclerView
     * because one LayoutManager cannot be attached to two RecyclerViews.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Created in initViews. onDestroy, and onPause when finishing is set, remove refreshTask from
     * it.
     */
    public Handler handler;
    public ScrollView productScroll,purchasingScroll;
    public LinearLayout topLayout, buttonLayout, productLayout, hideLayout;
    public RelativeLayout productPanel,backLayout;
    public LinearLayout countLayout, styleLayout, checkoutLayout, iconLayout;
    public LinearLayout normalLayout,biddingLayout,purchasingLayout,pushImageLayout,purchasingCountLayout;
    public LinearLayout chatLayout,productChatLayout,typeLayout;
    public RelativeLayout chatMessageLayout;
    public EditText chatInput;
    public TextView productTitle, productDesc, productMoney, productSpecialMoney, viewCount, styleText, countText, bottomText, itemTitle, cartCount,purchasingTab,purchasingDetail,purchasingTitle,purchasingSpecialMoney,purchasingCountText,followView,biddingLastMinute;
    public TextView video_title,listTab,biddingTitle,biddingDesc,biddingNowPrice,biddingBidder,biddingIncrease;
    public SimpleDraweeView productImage, itemImage,purchasingImage;
    public Button addToCartButton, buyNowButton;
    public ImageView openListButton,reloadButton,talkButton,hideButton,shareButton,reportButton,biddingImage;
    /**
     * Captured by sendChat on the UI thread. SendChatTask posts it and then echoes it, so a second
     * send before the first task ends overwrites the text the first task echoes.
     */
    public String chatMessage;
    public DigitalText cutdown;
    /**
     * bidId is posted as bid_id by PushBidTask. storeUserId must be non-null before
     * LoadPurchaseTask finishes, because its onPostExecute calls toString on it.
     */
    public String storeUserId,bidId;
    /**
     * Mirrors whether productChatLayout is shown. onCreateView resets it to true and the talk tap
     * flips it.
     */
    public boolean chatVisible = true;
    public boolean dataLoaded = false;
    /**
     * onCreateView writes this tag into AppConfig.currentPage.
     */
    public static final String product_type = "product";
    public View rootView;
    /**
     * Set by the back and checkout taps and by onDestroy. onPause disconnects the socket and
     * removes the poll and refresh callbacks only while this is true.
     */
    public boolean finishing = false;
    public boolean liveActive = true;
    /**
     * Whole-number unit price set by bindPurchasingDetail. The buy-now tap multiplies it by the
     * chosen quantity.
     */
    public int unitPrice;
    /**
     * Static, so the last buy-now price and quantity outlive this fragment instance and are shared
     * by every instance.
     */
    public static String buyNowPrice,buyNowQuantity;
    /**
     * Only when true does BiddingDataTask toggle the product panel after a closed-panel load.
     */
    public boolean openListOnLoad = false;
    public Runnable runnable;
    /**
     * Returns the display density factor, which is 1.0 at the 160 dpi baseline, 1.5 at 240 dpi and
     * 2.0 at 320 dpi.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Scales dp to pixels by density. For example, 203 dp at density 2.0 gives 406.0. Callers cast
     * the result to int, which truncates: 203 dp at 1.5 gives 304.5, which becomes 304.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    /**
     * Reads the first entry of AppConfig.videoList, so an empty list throws
     * IndexOutOfBoundsException. When the token is empty it shows the login dialog and returns
     * false, and every caller must stop on false.
     */
    public final boolean ensureLoggedIn() {
        String source = AppConfig.videoList.get(0).type;
        if (AppConfig.token.isEmpty()) {
            LoginDialog loginDialog;
            if (source.equals("youtube")) {
                loginDialog = new LoginDialog(getActivity(), ActivityLiveYoutube.callbackManager, 1);
            } else {
                loginDialog = new LoginDialog(getActivity(), ActivityLiveIshowlife.callbackManager, 1);
            }
            loginDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Builds the chat RecyclerView. It must run after chatList and bottomText are found in
     * initViews.
     */
    public void initChatList() {
        layoutManager = new LinearLayoutManager(getActivity());
        chatList.setLayoutManager(layoutManager);
        // The adapter wraps the static chatMessages list of the Youtube live activity, so messages
        // already in that list show in a newly created fragment too.
        chatAdapter = new LiveChatAdapter(getActivity(), ActivityLiveYoutube.chatMessages, bottomText,chatList);

        chatList.setAdapter(chatAdapter);

        // Jumps without animation to the newest message, which is the last index (count - 1).
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }



    /**
     * true gives a white tab with tag_select text, and false gives the inverse (tag_select
     * background, white text). The list tab tap passes false.
     */
    public void updateListTab(boolean t) {
        if (t) {
            listTab.setBackgroundColor(Color.WHITE);
            listTab.setTextColor(getResources().getColor(R.color.tag_select));
        } else {
            listTab.setBackgroundColor(getResources().getColor(R.color.tag_select));
            listTab.setTextColor(Color.WHITE);
        }
    }
    /**
     * Backs the product list with AppConfig.pushedItems, the pushed-only subset that ItemListTask
     * fills. ItemListTask calls this again after every fetch to rebind a fresh adapter.
     */
    public void initProductList() {
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        productAdapter = new ProductListAdapter(AppConfig.pushedItems, this);
        productList.setAdapter(productAdapter);

    }

    /**
     * "0" in staticFollow means not followed, which shows the orange follow label. Any other value
     * shows the gray already-followed label. staticFollow must be non-null.
     */
    public void updateFollowButton() {
        if (ActivityLiveIshowlife.staticFollow.equals("0")) {
            followView.setText(getResources().getString(R.string.follow));
            followView.setBackgroundResource(R.drawable.live_rounded_translucent_orange);
            followView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            followView.setText(getResources().getString(R.string.already_follow));
            followView.setBackgroundResource(R.drawable.live_rounded_gray);
            followView.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Shows the sub-layout for the current mode, then toggles the product panel: a GONE panel
     * animates open and any other visibility animates closed. An unknown pluginType leaves the
     * sub-layouts as they are but still toggles the panel.
     */
    public void refreshLayoutByMode() {
        if (AppConfig.pluginType.equals("3")) {

            normalLayout.setVisibility(View.GONE);
            biddingLayout.setVisibility(View.VISIBLE);
            purchasingLayout.setVisibility(View.GONE);

        } else if (AppConfig.pluginType.equals("1")) {

            // Mode "1" also re-fetches cart-store data each time the panel is toggled through
            // here.
            new CartStoreTask().execute();
            normalLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);
            purchasingLayout.setVisibility(View.GONE);

        } else if (AppConfig.pluginType.equals("4")) {

            normalLayout.setVisibility(View.GONE);
            biddingLayout.setVisibility(View.GONE);
            purchasingLayout.setVisibility(View.VISIBLE);
        }
        if (productPanel.getVisibility() == View.GONE) {
            expandProductPanel(productPanel);

        } else {
            collapseProductPanel(productPanel);
        }
    }

    public void showCountdown() {
        cutdown.setVisibility(View.VISIBLE);

    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Setup
     * happens in onCreateView instead.
     */
    public LiveProductFragment() {

    }

    /**
     * The login check runs before the empty-text check, so a guest tapping send with no text still
     * gets the login dialog.
     */
    public final void sendChat() {
        if (!ensureLoggedIn()) return;
        String json =  chatInput.getText().toString();
        AppLog.debug("chat_message",json);
        if (!json.isEmpty()) {
            chatMessage = chatInput.getText().toString();
            // The text is stored in chatMessage before the task starts, because the task reads
            // that field and not the EditText.
            new SendChatTask().execute();
        }
    }
    /**
     * Looks up every view in the inflated layout, creates handler, then sets up the list that
     * matches pluginType and finally the chat list. Any later method that touches these fields
     * depends on this having run.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews(View v) {
        cutdown = (DigitalText) v.findViewById(R.id.cut_down);
        video_title = (TextView) v.findViewById(R.id.video_title);
        // An empty AppConfig.videoTitle keeps the title from the layout.
        if (!AppConfig.videoTitle.isEmpty())
            video_title.setText(AppConfig.videoTitle);
        itemTitle = (TextView) v.findViewById(R.id.item_title);
        reloadButton = (ImageView) v.findViewById(R.id.reload);
        pushImageLayout = (LinearLayout) v.findViewById(R.id.push_img_linearlayout);
        hideLayout = (LinearLayout) v.findViewById(R.id.hide_linearlayout);
        topLayout = (LinearLayout) v.findViewById(R.id.linearLayout_top);
        buttonLayout = (LinearLayout) v.findViewById(R.id.linearlayout_button);
        productLayout = (LinearLayout) v.findViewById(R.id.linearlayout_product);
        purchasingLayout = (LinearLayout) v.findViewById(R.id.purchasing_live);
        purchasingCountLayout = (LinearLayout) v.findViewById(R.id.purchasing_count);
        itemImage = (SimpleDraweeView) v.findViewById(R.id.item_img);
        purchasingImage = (SimpleDraweeView) v.findViewById(R.id.purchasing_img);
        viewCount = (TextView) v.findViewById(R.id.live_views);
        cartCount = (TextView) v.findViewById(R.id.cart_count);
        purchasingTab = (TextView) v.findViewById(R.id.purchasing_textview);
        purchasingDetail = (TextView) v.findViewById(R.id.purchasing_detail);
        purchasingTitle = (TextView) v.findViewById(R.id.purchasing_title);
        purchasingSpecialMoney = (TextView) v.findViewById(R.id.purchasing_specail_money);
        purchasingCountText = (TextView) v.findViewById(R.id.purchasing_count_text);
        followView = (TextView) v.findViewById(R.id.follow);
        talkButton = (ImageView) v.findViewById(R.id.talk);
        hideButton = (ImageView) v.findViewById(R.id.hide);
        shareButton = (ImageView)v.findViewById(R.id.share);
        reportButton = (ImageView)v.findViewById(R.id.report);
        chatLayout = (LinearLayout)v.findViewById(R.id.chat_linearlayout);
        productChatLayout = (LinearLayout)v.findViewById(R.id.product_chat_linearLayout);
        chatMessageLayout = (RelativeLayout)v.findViewById(R.id.chat_message);
        chatInput = (EditText)v.findViewById(R.id.chat);
        productList = (RecyclerView) v.findViewById(R.id.product_list);
        chatList = (RecyclerView) v.findViewById(R.id.chat_list);
        // The touch listener receives this fragment so it can set fragment state while the chat
        // list is touched.
        chatList.setOnTouchListener( new LiveProductTouchFlagListener(this));
        purchasingList = (RecyclerView) v.findViewById(R.id.purchasing_list);
        listTab = (TextView) v.findViewById(R.id.list_textview);
        productTitle = (TextView) v.findViewById(R.id.product_title);
        productDesc = (TextView) v.findViewById(R.id.product_desc);
        productMoney = (TextView) v.findViewById(R.id.product_money);
        productSpecialMoney = (TextView) v.findViewById(R.id.product_specail_money);
        styleText = (TextView) v.findViewById(R.id.checkout_product_style_text);
        countText = (TextView) v.findViewById(R.id.checkout_product_count_text);
        bottomText = (TextView) v.findViewById(R.id.live_product_bottom_text);
        addToCartButton = (Button) v.findViewById(R.id.add_to_cart);
        buyNowButton = (Button) v.findViewById(R.id.buy_immediately);
        productScroll = (ScrollView)v.findViewById(R.id.product_scrollview);
        purchasingScroll = (ScrollView)v.findViewById(R.id.purchasing_scrollview);
        openListButton = (ImageView) v.findViewById(R.id.open_list_img);
        productImage = (SimpleDraweeView) v.findViewById(R.id.product_img);
        productPanel = (RelativeLayout) v.findViewById(R.id.product_linearlayout);
        countLayout = (LinearLayout) v.findViewById(R.id.checkout_product_count);
        styleLayout = (LinearLayout) v.findViewById(R.id.checkout_product_style);
        checkoutLayout = (LinearLayout) v.findViewById(R.id.checkout);
        iconLayout = (LinearLayout) v.findViewById(R.id.icon_linearlayout);
        backLayout = (RelativeLayout)v.findViewById(R.id.back);

        biddingLayout = (LinearLayout)v.findViewById(R.id.bidding_live);
        normalLayout = (LinearLayout)v.findViewById(R.id.normal_live);
        typeLayout  = (LinearLayout)v.findViewById(R.id.product_type);
        biddingTitle = (TextView)v.findViewById(R.id.bidding_title);
        biddingImage = (ImageView)v.findViewById(R.id.bidding_img);
        biddingDesc = (TextView)v.findViewById(R.id.bidding_desc);
        biddingNowPrice = (TextView)v.findViewById(R.id.edit_bidding_now_price);
        biddingBidder = (TextView)v.findViewById(R.id.edit_bidding_price_bidder);
        biddingLastMinute = (TextView)v.findViewById(R.id.edit_bidding_last_min);
        biddingIncrease = (TextView)v.findViewById(R.id.edit_bidding_increase);

        // The send button is wired here and not in setClickListeners, but it still routes to
        // onClick.
        v.findViewById(R.id.chat_send).setOnClickListener(this);
        
        handler = new Handler();
        // Modes "3" and "1" get the same adapter over pushedItems, and mode "4" gets the
        // purchasing list. With any other value, neither list has an adapter.
        if (AppConfig.pluginType.equals("3")) {
            initDefaultProductList();
        } else if (AppConfig.pluginType.equals("1")) {
            initProductList();
        } else if (AppConfig.pluginType.equals("4")) {
            initPurchasingList();
        }
        initChatList();

    }
    /**
     * Animates the height from a fixed 203 dp down to 0, whatever the current height is. The
     * listener receives the view so it can act when the animation ends.
     */
    public void collapseProductPanel(final View view) {


        ValueAnimator va = animateHeight(view, (int) dpToPx(203, getActivity()), 0);
        va.addListener(new OpenListAnimationListener(this,view));
        va.start();


    }

    /**
     * Builds the same adapter over AppConfig.pushedItems as initProductList. initViews uses it for
     * bidding mode "3".
     */
    public void initDefaultProductList() {
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        productAdapter = new ProductListAdapter(AppConfig.pushedItems, this);
        productList.setAdapter(productAdapter);
    }


    /**
     * Returns an unstarted int animator from startHeight to endHeight. Callers attach their end
     * listener before calling start, so the listener cannot miss the end. Each frame's value goes
     * to the update listener, which receives the target view.
     */
    public ValueAnimator animateHeight(final View v, int startHeight, int endHeight) {


        ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
        va.addUpdateListener(new LiveProductWidthUpdateListener(this, v));
        return va;

    }

    /**
     * Returns early when the fragment is detached, because dpToPx needs a Context. Otherwise it
     * makes the view visible first so the growth is seen, loads the image and title, and grows the
     * height from 0 to 225 dp.
     */
    public void showPreview(final View view, final String uri, String title) {
        if (getActivity() == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Uri imageUri = Uri.parse(uri);
        itemImage.setImageURI(imageUri);
        itemTitle.setText(title);
        ValueAnimator va = animateHeight(view, 0, (int) dpToPx(225, getActivity()));
        va.addListener(new BidAnimationEndListener(this));
        va.start();


    }

    /**
     * Passes the current item count as the position, so the message lands at the end. It then
     * smooth-scrolls to that new last index. For example, with 5 messages it inserts at 5 and
     * scrolls to 5.
     */
    public void addChatMessage(String name, String id, String message, String messageType) {

        chatAdapter.addItem(name, id, chatAdapter.getItemCount(), message, messageType);
        int itemCount = chatAdapter.getItemCount() - 1;
        chatList.smoothScrollToPosition(itemCount);
    }

    /**
     * Fills the product detail panel and swaps the list for the detail scroll view. It also
     * rebuilds VideoProductFragment.count, the quantity choices that the count picker shows.
     * specailMoneyString must be non-null.
     */
    public void bindProductDetail(final String titleString, final String descString,
                                  final String uri, final String moneyString, final String specailMoneyString,String itemId) {
        // The last bound product wins. AddToCartTask posts whatever itemId holds when it runs.
        this.itemId = itemId;
        String specialMoney;
        String money;
        productTitle.setText(titleString);
        productDesc.setText(descString);
        Uri imageUri = Uri.parse(uri);
        productImage.setImageURI(imageUri);
        AppLog.debug("uri",uri);
        productMoney.setText("");
        // Clears any strike-through left from a previously bound discounted product before the new
        // prices are set.
        productMoney.setPaintFlags(productMoney.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        productSpecialMoney.setText("");
        money = PriceFormatter.format(moneyString);
        specialMoney = PriceFormatter.format(specailMoneyString);
        // "0" means no special price: only the regular price shows, without a strike-through. For
        // example, "1200" with "999" shows 1200 struck through next to 999.
        if (specailMoneyString.equals("0")) {

            productMoney.setText(money);
        } else {
            productMoney.setPaintFlags(productMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productMoney.setText(money);
            productSpecialMoney.setText(specialMoney);
        }
        // This placeholder only feeds the log line. styleText keeps its old text when there are no
        // styles.
        String style = "Empty !!";
        // The first style is preselected, so add-to-cart sends styles[0] unless the style picker
        // changes it.
        if (VideoProductFragment.styles != null && VideoProductFragment.styles.size() > 0) {
            styleText.setText(VideoProductFragment.styles.get(0).toString());
            style = VideoProductFragment.styles.get(0).toString();
        }
        AppLog.debug("STYLE", style);
        if (VideoProductFragment.stockCounts != null && VideoProductFragment.stockCounts.size() > 0) {
            String cn = "1";
            // A stock of "0" puts the out-of-stock text into countText. Otherwise the default
            // quantity is "1". The add-to-cart tap sends nothing while countText holds that text.
            if (VideoProductFragment.stockCounts.get(0).toString().equals("0")) {
                cn = getActivity().getResources().getString(R.string.insufficient_inventory);
                countText.setText(cn);
            } else {
                countText.setText(cn);
            }


                // the quantity picker offers at most 20 pieces
                if (Integer.valueOf(VideoProductFragment.stockCounts.get(0).toString()) > 20) {
                    VideoProductFragment.count = new ArrayList<>();
                    for (int i = 0; i < 20; i++) {
                        VideoProductFragment.count.add(String.valueOf(i + 1));
                    }
                } else {
                    VideoProductFragment.count = new ArrayList<>();
                    for (int i = 0; i < Integer.valueOf(VideoProductFragment.stockCounts.get(0).toString()); i++) {
                        VideoProductFragment.count.add(String.valueOf(i + 1));
                    }
                }

        }
        // Hides the list and shows the detail scroll view. The list tab tap reverses this.
        productList.setVisibility(View.GONE);
        productScroll.setVisibility(View.VISIBLE);

    }

    /**
     * Shrinks the preview from 225 dp back to 0, which mirrors showPreview's growth. The listener
     * gets the view so it can act when the animation ends.
     */
    public final void hidePreview(final View view) {
        ValueAnimator va = animateHeight(view, (int) dpToPx(225, getActivity()), 0);
        va.addListener(new LiveProductHideAnimationListener(this, view));
        va.start();
    }

    /**
     * The view is made visible before growing from 0 to 203 dp, because a GONE view would not show
     * the animation.
     */
    public void expandProductPanel(final View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator va = animateHeight(view, 0, (int) dpToPx(203, getActivity()));
        va.addListener(new CloseListAnimationListener(this));
        va.start();
    }
    /**
     * Binds the purchasing list to the static purchaseList on the live activity. LoadPurchaseTask
     * calls this again after each reload so the adapter sees the new list object.
     */
    public void initPurchasingList() {

        layoutManager = new LinearLayoutManager(getActivity());
        purchasingList.setLayoutManager(layoutManager);
        purchasingAdapter = new PurchaseItemAdapter(ActivityLiveIshowlife.purchaseList, this, AppConfig.vidId);
        purchasingList.setAdapter(purchasingAdapter);
    }

    /**
     * Same insert as addChatMessage, but without scrolling, so the visible position stays where
     * the user left it.
     */
    public void appendChatMessage(String name, String id, String message, String messageType) {
        chatAdapter.addItem(name, id, chatAdapter.getItemCount(), message, messageType);


    }

    /**
     * Fills the purchasing detail panel, resets the quantity to "1", and switches the tabs so
     * detail is highlighted and the list is hidden. money must parse as a number.
     */
    @SuppressLint("ResourceType")
    public void bindPurchasingDetail(final String titleString, final String uri,
                                     final String money, final String specialMoney,String itemId,final String price_tw) {
        this.itemId = itemId;
        AppLog.debug("item_id",itemId);
        purchasingTitle.setText(titleString);
        AppLog.debug("title",titleString);
        Uri imageUri = Uri.parse(uri);
        purchasingImage.setImageURI(imageUri);
        AppLog.debug("uri", uri);
        purchasingCountText.setText("1");

        purchasingSpecialMoney.setText("$"+ money);
        // Parsing as double and casting truncates: "199.9" becomes 199. Any text that is not
        // numeric throws NumberFormatException.
        unitPrice =(int) Double.valueOf(money).doubleValue();

        // Detail tab orange with white text, list tab white with orange text. The
        // purchasing_textview tap swaps these.
        purchasingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
        purchasingTab.setTextColor(Color.parseColor("#FF821E"));
        purchasingDetail.setBackgroundColor(Color.parseColor("#FF821E"));
        purchasingDetail.setTextColor(Color.parseColor("#FFFFFF"));
        purchasingList.setVisibility(View.GONE);
        purchasingScroll.setVisibility(View.VISIBLE);
        purchasingDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Routes every tappable view to onClick. It must run after initViews has found the views, or
     * each call hits a null field.
     */
    public void setClickListeners() {
        openListButton.setOnClickListener(this);
        listTab.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        styleLayout.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        checkoutLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        purchasingCountLayout.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        purchasingTab.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followView.setOnClickListener(this);
        hideLayout.setOnClickListener(this);
        chatInput.setOnClickListener(this);
        // The editor action, such as the keyboard's send key, is handled by its own listener and
        // not by onClick.
        chatInput.setOnEditorActionListener( new BidEditorActionListener(this) );
        talkButton.setOnClickListener(this);
        biddingIncrease.setOnClickListener(this);


    }

    /**
     * Cases that only change views or start tasks return early. Only buy-now and checkout break
     * out of the switch to reach the shared transaction commit.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // Only the two cases that break assign this, so commit is never reached while it is null.
        FragmentTransaction transaction = null;
        switch (v.getId()) {

            case R.id.edit_bidding_increase:
                // Called from a click, which already runs on the UI thread, so runOnUiThread runs
                // the runnable at once and does not queue it.
                getActivity().runOnUiThread(new BidSubmitRunnable(this));

                return;
            case R.id.buy_immediately:
                // Buy-now bypasses the cart. It sets a single payment option with id "1", a total
                // of unitPrice × quantity and a fee of "0" before opening payment. For example,
                // unitPrice 199 with quantity "3" gives "597".
                CartFragment.paymentMethods = new ArrayList();
                CartFragment.paymentMethods.add(new StringPair("1", "信用卡付款"));
                CartFragment.deliveryTotal = String.valueOf(unitPrice * Integer.valueOf(purchasingCountText.getText().toString()));
                CartFragment.deliveryFee = "0";
                buyNowPrice = String.valueOf(unitPrice);
                buyNowQuantity = purchasingCountText.getText().toString();
                PaymentFragment paymentFragment = new PaymentFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces whatever fragment occupies player_linearlayout. finishing is not set
                // here, so onPause keeps the socket.
                transaction.replace(R.id.player_linearlayout, paymentFragment);

                break;
            case R.id.checkout_product_count:
                // An empty or missing list, such as after a stock of "0", makes the tap do
                // nothing.
                if ( VideoProductFragment.count == null || VideoProductFragment.count.size() == 0 ) {
                    return;
                }
                AlertDialog.Builder builderStore = new AlertDialog.Builder(getActivity());
                builderStore.setItems( VideoProductFragment.count.toArray(new String[VideoProductFragment.count.size()]),
                        new CountItemClickListener(this) );
                builderStore.show();

                return;
            case R.id.checkout_product_style:
                if ( VideoProductFragment.styles == null || VideoProductFragment.styles.size() == 0 ) {
                    return;
                }
                AlertDialog.Builder builderStyle = new AlertDialog.Builder(getActivity());
                // The chosen style is handled by the listener, which is given this fragment.
                builderStyle.setItems( VideoProductFragment.styles.toArray(new String[VideoProductFragment.styles.size()]),
                        new LiveProductStyleSelectListener(this) );
                builderStyle.show();

                return;
            case R.id.purchasing_count:
                AlertDialog.Builder builderCount = new AlertDialog.Builder(getActivity());
                // items (the quantities HelpBuyTask filled) is read without a null or empty check, so it must be filled
                // before this tap.
                builderCount.setItems( VideoProductFragment.items.toArray(new String[VideoProductFragment.items.size()]),
                        new BidTypeSelectListener(this) );
                builderCount.show();

                return;
            case R.id.follow:
                if (!ensureLoggedIn()) return;
                // FollowTask decides between insert and delete from staticFollow, so the follow
                // button sends the opposite of the current state.
                new FollowTask().execute();

                return;
            case R.id.purchasing_textview:
                // Highlights the list tab and shows the list, which reverses what
                // bindPurchasingDetail set.
                purchasingTab.setBackgroundColor(Color.parseColor("#FF821E"));
                purchasingTab.setTextColor(Color.parseColor("#FFFFFF"));
                purchasingList.setVisibility(View.VISIBLE);
                purchasingScroll.setVisibility(View.GONE);
                purchasingDetail.setVisibility(View.GONE);
                return;
            case R.id.back:
                // Set before finish, so the onPause that follows disconnects the socket and drops
                // the poll and refresh callbacks.
                finishing = true;
                getActivity().finish();

                return;
            case R.id.reload:
                // The cast must match the hosting activity, or it throws ClassCastException. The
                // Youtube check compares MainActivity.platform with exact case.
                if (MainActivity.platform.equals("Youtube")) {
                    ActivityLiveYoutube fragmentA = (ActivityLiveYoutube)getActivity();
                    fragmentA.setupPlayerUi();
                }else {
                    ActivityLiveIshowlife fragmentA = (ActivityLiveIshowlife) getActivity();
                    fragmentA.configureVideoView();
                }

                return;
            case R.id.open_list_img:
                // An open panel closes directly. A closed panel is opened only after fresh data in
                // modes "3" and "4". Mode "3" opens only if openListOnLoad is true, mode "4" opens
                // whenever the panel is still closed, and mode "1" toggles at once.
                if (productPanel.getVisibility() == View.VISIBLE) {
                    collapseProductPanel(productPanel);

                } else if (AppConfig.pluginType.equals("3")) {
                    new BiddingDataTask().execute();
                } else if (AppConfig.pluginType.equals("1")) {
                    refreshLayoutByMode();
                } else if (AppConfig.pluginType.equals("4")) {
                    new PurchasingListTask().execute();
                }
                return;
            case R.id.hide:
                // Hides the top bar, buttons and product area, and shows hideLayout, whose own tap
                // restores all three.
                hideLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                productLayout.setVisibility(View.GONE);
                return;
            case R.id.hide_linearlayout:
                hideLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.add_to_cart:
                if (!ensureLoggedIn()) return;
                if (countText.getText().toString().equals(getString(R.string.insufficient_inventory))) return;
                new AddToCartTask().execute();

                return;
            case R.id.checkout:
                if (!ensureLoggedIn()) return;

                finishing = true;
                // finishing is set first, so that when this replace pauses the fragment, onPause
                // tears the socket down. The tag lets the cart fragment be found by name.
                CartFragment cartFragment = new CartFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.player_linearlayout, cartFragment, "fragment_cart");

                break;
            case R.id.share:
                // The static skip flag is set after the share or open call so that the activity
                // sees it when it resumes.
                if (MainActivity.platform.equals("Youtube")) {
                    ActivityLiveYoutube activityA = (ActivityLiveYoutube)getActivity();
                    activityA.shareVideo();
                    ActivityLiveYoutube.fragmentLoadSkipped = true;

                } else {
                    ActivityLiveIshowlife activityA = (ActivityLiveIshowlife)getActivity();
                    activityA.openVideoUrl();
                    ActivityLiveIshowlife.skipFragmentLoad = true;
                }
                return;
            case R.id.talk:
                if (chatVisible) {
                    productChatLayout.setVisibility(View.GONE);
                    chatVisible = false;
                } else {
                    productChatLayout.setVisibility(View.VISIBLE);
                    chatVisible = true;

                }
                // Jumps to the newest message after either toggle, so reopening the chat shows the
                // latest entry.
                int itemCount = chatAdapter.getItemCount() - 1;
                chatList.scrollToPosition(itemCount);
                return;
            case R.id.chat_send:
                sendChat();
                return;

            case R.id.list_textview:
                    productList.setVisibility(View.VISIBLE);
                    // Shows the product list, hides the detail scroll view and restyles the list
                    // tab.
                    productScroll.setVisibility(View.GONE);
                    updateListTab(false);
                return;
            default:
                return;

        }
        // Reached only from the buy-now and checkout cases.
        transaction.commit();
    }


    /**
     * Posts one chat message and returns the raw reply only when its status is "true". Any other
     * status, parse error or network error yields null, so onPostExecute does nothing and the
     * typed text stays in the input.
     */
    public class SendChatTask extends AsyncTask<String, Void, String> {
        public final LiveProductFragment fragment = LiveProductFragment.this;

        public SendChatTask() {

        }

        @Override
        public String doInBackground(String... args) {

            // Each request makes its own client, and the finally block shuts its connection
            // manager down whatever happens.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_livechats));
                // The 2 is only the starting capacity, and the list grows to hold all five fields.
                List nameValuePairs = new ArrayList(2);


                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));

                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                nameValuePairs.add(new BasicNameValuePair("type", "add"));

                // The text captured in chatMessage when send was tapped is posted.
                nameValuePairs.add(new BasicNameValuePair("content", chatMessage));

                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {

                    // If encoding fails, the request is sent without a body, since the exception
                    // is only printed.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    AppLog.debug("LiveChatsApi", value);
                    JSONObject jsonObject = new JSONObject(value);

                    JSONObject jsonData = jsonObject;


                    // org.json's getString turns a boolean true into the string "true", so both a
                    // boolean and a string status match.
                    if (jsonData.getString("status").toString().equals("true")) {
                        return value;
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                // Catches what the inner catches do not, such as JSONException from the reply and
                // NullPointerException from getResources on a detached fragment. It only logs the
                // message.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String value) {
            AppLog.debug("rrrrrrr", AppConfig.host + "," + AppConfig.username);
            // Skips the echo on failure or when the fragment is detached, because the chat views
            // would be unusable.
            if (value == null || getActivity() == null) return;
            // The message is echoed into the local chat list after the server accepts it.
            addChatMessage(AppConfig.nickname, chatMessage, "", "chat");
            JSONObject emitObject = new JSONObject();
            JSONObject emitData = new JSONObject();



            // Both JSON objects are passed to the runnable empty, and the runnable fills and sends
            // them.
            getActivity().runOnUiThread(new SendHostTextRunnable(this, emitObject, emitData));

            // Cleared last, after the echo above.
            chatInput.setText("");
        }

    }

    /**
     * Reloads every product of the video into AppConfig.vidItems and the pushed ones into
     * AppConfig.pushedItems, then rebinds the product list.
     */
    public class ItemListTask extends AsyncTask<String, Void, String> {

        public ItemListTask() {
        }

        @Override
        public void onPreExecute() {


        }

        @Override
        public String doInBackground(String... args) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_viditem));

                List nameValuePairs = new ArrayList(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    AppLog.debug("VidApi", value);
                    JSONObject jsonObject = new JSONObject(value);

                    JSONObject jsonData = jsonObject;
                    // Both lists are cleared once the reply has been parsed and before the status
                    // check. A reply whose status is not "true" therefore leaves both empty, while
                    // a network failure before parsing leaves them untouched.
                    AppConfig.pushedItems.clear();
                    AppConfig.vidItems.clear();
                    if (jsonData.getString("status").toString().equals("true")) {

                        // Every item goes into vidItems. Items whose viditem_push is "1" also go
                        // into pushedItems as a separate object built from the same fields. A
                        // missing field throws JSONException, which ends the loop and keeps the
                        // items added so far.
                        for (int i = 0; i < jsonObject.getJSONArray("item").length(); i++) {
                            AppConfig.vidItems.add(new LiveRoomProductInfo(jsonObject.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                    jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_push")));

                            if (jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_push").toString().equals("1")) {
                                AppConfig.pushedItems.add(new LiveRoomProductInfo(jsonObject.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("item_store_id"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_starttime"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_endtime"),
                                        jsonObject.getJSONArray("item").getJSONObject(i).getString("viditem_push")));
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
        public void onPostExecute(String str) {

            // Runs even when the request failed, so the list is rebound to whatever pushedItems
            // holds.
            initProductList();

        }

    }

    /**
     * Fetches cart-store data for the video and hands the parsed reply to ItemCountRunnable on the
     * UI thread. Its onPostExecute does nothing.
     */
    public class CartStoreTask extends AsyncTask<String, Void, String> {
        public final LiveProductFragment fragment = LiveProductFragment.this;

        public CartStoreTask() {


        }

        @Override
        public void onPreExecute() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {

                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_cart_store));

                List nameValuePairs = new ArrayList(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    AppLog.debug("CartStoreApi", value);
                    JSONObject jsonObject = new JSONObject(value);
                    JSONObject jsonData = jsonObject;


                    // Runs whatever status the reply has. If the fragment is detached, getActivity
                    // returns null, and the NullPointerException falls to the outer catch and is
                    // only logged.
                    getActivity().runOnUiThread(new ItemCountRunnable(this, jsonData));


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String value) {





        }

    }

    /**
     * Posts a bid increment for bidId. It must be executed with at least one argument, the
     * increment. Otherwise args[0] throws, and that error is only logged.
     */
    public class PushBidTask extends AsyncTask<String, Void, String> {

        public PushBidTask() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_pushbid));

                List nameValuePairs = new ArrayList(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("bid_id", bidId));
                nameValuePairs.add(new BasicNameValuePair("increment", args[0]));
                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    JSONObject jsonObject = new JSONObject(value);
                    AppLog.debug("IncrementApi",jsonObject.getString("message"));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String value) {
            // Reloads bidding data after every attempt, successful or not, so the shown price
            // follows the server.
            new BiddingDataTask().execute();
        }

    }

    /**
     * Adds the bound product to the cart. On a status of "true" it queues LoadBidRunnable and
     * returns the reply, and onPostExecute then queues the success dialog. Any other status queues
     * ErrorDialogRunnable with the reply.
     */
    public class AddToCartTask extends AsyncTask<String, Void, String> {
        public final LiveProductFragment fragment = LiveProductFragment.this;

        public AddToCartTask() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_update_cart));

                List nameValuePairs = new ArrayList(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "insert"));
                nameValuePairs.add(new BasicNameValuePair("item_id", itemId));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                AppLog.debug("itemId",itemId);
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                AppLog.debug("Vid_Id",AppConfig.vidId);
                // The purchasing mode "4" always sends style "1". Other modes send the style text
                // picked in the detail panel.
                if (AppConfig.pluginType.equals("4")) {
                    nameValuePairs.add(new BasicNameValuePair("style", "1"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("style", styleText.getText().toString()));
                }

                // amt is the quantity text, which bindProductDetail sets to "1" and the count
                // picker changes.
                nameValuePairs.add(new BasicNameValuePair("amt", countText.getText().toString()));
                AppLog.debug("amt",countText.getText().toString());

                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    AppLog.debug("ItemDataApi", value);
                    JSONObject jsonObject = new JSONObject(value);
                    AppLog.debug("ItemDataApi",jsonObject.getString("message").toString());
                    if (jsonObject.getString("status").toString().equals("true")) {

                        getActivity().runOnUiThread(new LoadBidRunnable(this));
                        return value;
                    } else {
                        getActivity().runOnUiThread(new ErrorDialogRunnable(this,jsonObject));
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String value) {
            // Skips the dialog on failure or when the fragment is detached.
            if (value == null || getActivity() == null) return;
            getActivity().runOnUiThread(new AddSuccessDialogRunnable(this));

        }

    }
    /**
     * Shared by bindProductDetail, bindPurchasingDetail and AddToCartTask. It holds the id of
     * whichever product was bound last.
     */
    public String itemId;
    /**
     * Toggles following of the stream owner (staticVidUserId). It sends insert when staticFollow
     * is "0" and delete otherwise, and returns the reply only on a status of "true".
     */
    public class FollowTask extends AsyncTask<String, Void, String> {

        public FollowTask() {


        }

        @Override
        public void onPreExecute() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_followers));

                List nameValuePairs = new ArrayList(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                if (ActivityLiveIshowlife.staticFollow.toString().equals("0")) {
                    nameValuePairs.add(new BasicNameValuePair("type", "insert"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("type", "delete"));
                }
                nameValuePairs.add(new BasicNameValuePair("follow_id", ActivityLiveIshowlife.staticVidUserId));

                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    AppLog.debug("FollowersApi", value);
                    JSONObject jsonObject = new JSONObject(value);
                    if (jsonObject.getString("status").toString().equals("true")) {
                        return value;
                    }


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String str) {
            // The local follow state is flipped only after the server accepts the request.
            // doInBackground chooses insert or delete from the state before the
            // flip.
            if (str == null || getActivity() == null) return;
            if (ActivityLiveIshowlife.staticFollow.equals("0")) {
                ActivityLiveIshowlife.staticFollow = "1";
            } else {
                ActivityLiveIshowlife.staticFollow = "0";
            }
            updateFollowButton();

        }

    }
    /**
     * Reloads the purchasing list into the live activity's static purchaseList, rebinds the list,
     * and previews each entry whose id equals storeUserId.
     */
    public class LoadPurchaseTask extends AsyncTask<String, Void, String> {

        public LoadPurchaseTask() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_helpbuy));
                List nameValuePairs = new ArrayList(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));

                nameValuePairs.add(new BasicNameValuePair("type", "list"));

                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);

                    JSONObject jsonObject = new JSONObject(value);
                    JSONObject jsonData = jsonObject;
                    AppLog.debug("LoadPurchase",value);
                    // A new list replaces the old one before the status check, so a reply whose
                    // status is not "true" leaves an empty list. Adapters bound to the old list do
                    // not see it until initPurchasingList runs.
                    ActivityLiveIshowlife.purchaseList = new ArrayList();

                    if (jsonData.getString("status").toString().equals("true")) {
                        for (int i = 0; i < jsonObject.getJSONArray("items").length(); i++) {
                            ActivityLiveIshowlife.purchaseList.add(new ItemRecord(jsonObject.getJSONArray("items").getJSONObject(i).getString("purchasing_id"),
                                    jsonObject.getJSONArray("items").getJSONObject(i).getString("purchasing_title"),
                                    jsonObject.getJSONArray("items").getJSONObject(i).getString("purchasing_amount"),
                                    jsonObject.getJSONArray("items").getJSONObject(i).getString("purchasing_taxprice"),
                                    jsonObject.getJSONArray("items").getJSONObject(i).getString("purchasing_img"),
                                    jsonObject.getJSONArray("items").getJSONObject(i).getString("store_user_id")));

                        }
                    }

                } catch (ClientProtocolException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String value) {
            // Rebinds even after a failure, so the adapter shows whatever list the request left.
            initPurchasingList();


            // Every matching entry starts its own preview animation on pushImageLayout, so
            // duplicate ids animate more than once.
            for (int i = 0; i< ActivityLiveIshowlife.purchaseList.size();i++) {
                if (storeUserId.toString().equals(ActivityLiveIshowlife.purchaseList.get(i).itemId)){
                    showPreview(pushImageLayout, ActivityLiveIshowlife.purchaseList.get(i).imageUrl,ActivityLiveIshowlife.purchaseList.get(i).title);
                }
            }


        }

    }
    /**
     * Fetches bidding data for the video, and BidListParseRunnable handles the parsed JSON on the
     * UI thread. Once the task is done, a closed panel is opened only when openListOnLoad is true.
     */
    public class BiddingDataTask extends AsyncTask<String, Void, String> {
        public final LiveProductFragment fragment = LiveProductFragment.this;

        public BiddingDataTask() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_biddata));

                List nameValuePairs = new ArrayList(2);


                // Only vid_id is sent, with no token, so guests get the same bidding data.
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));

                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    AppLog.debug("Bidding", value);
                    JSONObject jsonObject = new JSONObject(value);


                    // Posted for every reply whatever its status. The runnable gets the whole JSON
                    // object.
                    getActivity().runOnUiThread(new BidListParseRunnable(this, jsonObject));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String str) {
            if (getActivity() == null) return;
            // An open panel is left alone, so a reload never closes it. Only a closed panel can be
            // toggled open.
            if (productPanel.getVisibility() == View.VISIBLE) {
                AppLog.debug("product_linearlayout","product_linearlayout is open");

            } else {
                AppLog.debug("product_linearlayout","product_linearlayout is close");
                if (openListOnLoad)
                    refreshLayoutByMode();
            }



        }

    }
    /**
     * Fetches the purchasing list with the same endpoint and fields as LoadPurchaseTask, but hands
     * the reply to PurchasingListParser on the UI thread. It then opens the panel when it is
     * closed.
     */
    public class PurchasingListTask extends AsyncTask<String, Void, String> {

        public PurchasingListTask() {


        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_helpbuy));

                List nameValuePairs = new ArrayList(2);


                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "list"));

                try {

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                try {

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    final String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);

                    AppLog.debug("Purchasing", value);

                    JSONObject jsonObject = new JSONObject(value);

                    // The parser gets the whole JSON object and applies it on the UI thread.
                    getActivity().runOnUiThread(new PurchasingListParser(this, jsonObject));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String str) {
            if (getActivity() == null) return;
            // Unlike BiddingDataTask, a closed panel is opened on every load, with no
            // openListOnLoad check.
            if (productPanel.getVisibility() == View.VISIBLE) {
                AppLog.debug("product_linearlayout","product_linearlayout is open");

            } else {
                AppLog.debug("product_linearlayout","product_linearlayout is close");
                refreshLayoutByMode();
            }



        }

    }


    /**
     * Static, so only one socket exists across fragment instances. onCreateView disconnects any
     * previous one before a new task overwrites this field.
     */
    public static WebSocket webSocket;

    /**
     * Opens the live socket in the background, attaches the listener, and sends one join message
     * that carries host and token.
     */
    public class LiveSocketTask extends AsyncTask<String, String, Void> {
        public final LiveProductFragment fragment = LiveProductFragment.this;

        public LiveSocketTask() {
            super();
        }

        @Override
        public Void doInBackground(String... dataValue) {
            WebSocketFactory factory = new WebSocketFactory();

            try {

                webSocket = factory.createSocket("wss://ws.live-shop.example");

                // The listener is added before connect, so it sees every event from the handshake
                // on.
                webSocket.addListener(new LiveProductSocketListener(this));
                try {

                    // connect blocks until the handshake finishes, which is why this runs in
                    // doInBackground. If it throws WebSocketException, no join message is sent.
                    webSocket.connect();
                    JSONObject mainObject = new JSONObject();
                    try {
                        mainObject.put("host", AppConfig.host);
                        mainObject.put("token", AppConfig.token);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject emitObject = new JSONObject();
                    try {
                        // An empty token joins as a guest and any other token joins as a user. The
                        // token is still sent in data either way.
                        if (AppConfig.token.isEmpty()) {
                            emitObject.put("type","live_guest_link");
                        } else {
                            emitObject.put("type","live_user_link");
                        }
                        emitObject.put("data", mainObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The message has the form {"type": ..., "data": {"host": ..., "token": ...}}.
                    webSocket.sendText(emitObject.toString());


                } catch (WebSocketException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    public int retryCount = 0;
    public int errorCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, which must
     * therefore have one, as the main thread does.
     */
    public Handler delayHandler = new Handler();


    /**
     * Built once when the fragment is constructed and given the fragment. onDestroy, and a
     * finishing onPause, remove it from pollHandler.
     */
    public final Runnable pollTask = new SocketWatchdog(this);
    public Handler pollHandler;
    public int time = 0;

    /**
     * Inflates the layout, sets up views and listeners, reconnects the socket, refreshes the
     * follow button, and shows the sub-layout for the current mode.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_product, container, false);

        Fresco.initialize(getActivity());


        // Marks the product overlay as the current page in the shared config.
        AppConfig.currentPage = product_type;
        chatVisible = true;


        pollHandler = new Handler();


        // initViews must come first, because setClickListeners and the mode switch below use the
        // views it finds.
        initViews(rootView);
        setClickListeners();


        // Opens a new socket every time the view is created. The previous socket is disconnected
        // before the static webSocket reference is overwritten.
        if (webSocket != null) {
            webSocket.disconnect();
        }
        new LiveSocketTask().execute();


        updateFollowButton();
        // This repeats the sub-layout choice from refreshLayoutByMode without toggling the panel.
        // Only mode "1" opens the panel right away and switches the open-list button to its close
        // icon.
        if (AppConfig.pluginType.equals("3")) {

            normalLayout.setVisibility(View.GONE);
            biddingLayout.setVisibility(View.VISIBLE);
            purchasingLayout.setVisibility(View.GONE);

        } else if (AppConfig.pluginType.equals("1")) {
            new CartStoreTask().execute();
            normalLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);
            purchasingLayout.setVisibility(View.GONE);
            productPanel.setVisibility(View.VISIBLE);
            openListButton.setImageResource(R.drawable.close_list_icon);

        } else if (AppConfig.pluginType.equals("4")) {

            normalLayout.setVisibility(View.GONE);
            biddingLayout.setVisibility(View.GONE);
            purchasingLayout.setVisibility(View.VISIBLE);

        }






        return rootView;
    }



    /**
     * Always tears down, whatever finishing held. It stops chat tracking in the adapter,
     * disconnects the shared socket, and drops pending poll and refresh callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A static flag, so it is switched off for every adapter instance and not just this
        // fragment's.
        LiveChatAdapter.trackingEnabled = false;
        // Set first, so the socket listener does not post a reconnect for this fragment.
        finishing = true;
        if (webSocket != null) {
            webSocket.disconnect();
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollTask);
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void onPause() {
        AppLog.debug("onPause","onPause");

        // Teardown here happens only when finishing was set by the back or checkout taps. An ordinary
        // pause keeps the socket connected and leaves poll and refresh callbacks queued until onDestroy.
        if (finishing) {
            if (webSocket != null) {
                AppLog.debug("ws","ws cancle");
                webSocket.disconnect();
            }
             if (pollHandler != null) {
               pollHandler.removeCallbacks(pollTask);
            }

            if (handler != null) {
                handler.removeCallbacks(refreshTask);
            }




        }





        // The framework requires onPause overrides to call super. Here it runs after the optional
        // teardown.
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();

    }




    /**
     * Built once when the fragment is constructed and given the fragment. It must be the same
     * instance that is posted to handler, because removeCallbacks only matches that object.
     */
    public Runnable refreshTask = new BidRefreshRunnable(this);
}
