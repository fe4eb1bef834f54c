/*
 * Runs a video's product panel: an order item list, a detail view with style and quantity pickers,
 * add to cart with a count badge, and a chat list refreshed on a timer. onCreateView inflates the
 * layout, bindViews wires the views and posts refreshRunnable, and onClick routes each tap by view
 * id. The static styles and stockCounts lists must be filled before showProduct, which builds the
 * quantity choices in count. CartInsertTask posts the cart insert in the background, and on
 * completion starts CartFetchTask, whose reply CartCountUpdater applies to the badge.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import app.shop.ui.ChatAdapter;
import app.shop.ui.LiveChatMessage;
import app.shop.ui.ProductAdapter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;

public class VideoProductFragment extends Fragment implements View.OnClickListener{

    public View rootView;


    /**
     * Shared by every instance: showProduct reads index 0 of styles and stockCounts, so both must
     * hold at least one entry before a product is shown.
     */
    public static ArrayList<String> styles;
    public static ArrayList stockCounts;
    public static ArrayList<String> items;
    /**
     * Quantity choices "1" to the first stock count, rebuilt by showProduct and offered by the
     * count picker.
     */
    public static ArrayList<String> count;
    public LinearLayout productVideoLayout, countLayout, styleLayout, checkoutLayout,chatLayout;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView productList;
    public ProductAdapter productAdapter;

    public ArrayList<LiveChatMessage> productItems;

    public ImageView productVideoOpenListImg, hideChatImage,shareImage;
    public RelativeLayout backLayout;
    public TextView productTitle, productDesc, productMoney, specialMoney, styleText, countText, productVideoListText,chatBottomText;
    public Button addToCartButton;
    public ScrollView productScrollView;
    public String itemId;
    public SimpleDraweeView productImage;

    public RecyclerView chatList;
    public ChatAdapter chatAdapter;
    public ArrayList<LiveChatMessage> chatItems;

    public Handler handler;
    public TextView cartCountText;
    /**
     * Toggled by the hide-chat button; true means the chat and share views are invisible.
     */
    public boolean chatHidden = false;
    public TextView video_title;
    public float panelHeight = 0;

    /**
     * Posted one second after views bind and again on resume, and removed on pause and on view
     * destruction, so it does not run while the fragment is paused or has no view.
     */
    public Runnable refreshRunnable = new VideoProductChatSyncRunnable(this);

    /**
     * Scales by display density: 203 dp at density 2.0 gives 406.0 px, truncated to int by
     * callers.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }



    /**
     * Returns true when a token is present. Otherwise it shows the login dialog and returns false.
     * AppConfig.videoList.get(0) is read first, so videos must be non-empty even when logged in. A
     * "youtube" kind uses the YouTube activity's callback manager; any other kind uses the other
     * one.
     */
    public final boolean checkLogin() {
        // Check for current logged in state
        String kind = AppConfig.videoList.get(0).type;
        if (AppConfig.token.isEmpty()) {
            LoginDialog dialog;
            if (kind.equals("youtube")) {
                dialog = new LoginDialog(getActivity(), ActivityVideoYoutube.callbackManager);
            } else {
                dialog = new LoginDialog(getActivity(), ActivityVideoIshowlife.callbackManager);
            }
            dialog.show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * false gives the tab a tag_select background with white text; true gives the reverse, a white
     * background with tag_select text.
     */
    public void highlightListTab(boolean highlighted) {
        if (highlighted) {
            productVideoListText.setBackgroundColor(Color.WHITE);
            productVideoListText.setTextColor(getResources().getColor(R.color.tag_select));
        } else {
            productVideoListText.setBackgroundColor(getResources().getColor(R.color.tag_select));
            productVideoListText.setTextColor(Color.WHITE);
        }
    }

    /**
     * The adapter reads AppConfig.orderItems directly and gets this fragment so its rows can call
     * back into it.
     */
    public void setupProductList() {
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        productAdapter = new ProductAdapter(AppConfig.orderItems, this);
        productList.setAdapter(productAdapter);
    }

    /**
     * Any state other than GONE, including INVISIBLE, counts as open and is collapsed.
     */
    public void toggleProductList() {
        if (productVideoLayout.getVisibility() == View.GONE)
            expandView(productVideoLayout);
        else {
            collapseView(productVideoLayout);

        }
    }

    public final void setupChatList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        chatList.setLayoutManager(layoutManager);
        // The adapter also gets the bottom text view and the list itself, so it can update them as
        // messages arrive.
        chatAdapter = new ChatAdapter(getActivity(), chatItems, chatBottomText, chatList);
        chatList.setAdapter(chatAdapter);
        // Starts the chat scrolled to the newest message.
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    // Connects to view components
    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(View view) {
        video_title = (TextView) view.findViewById(R.id.video_title);
        // An empty AppConfig.videoTitle keeps the title the layout already has.
        if (!AppConfig.videoTitle.isEmpty()) {
            video_title.setText(AppConfig.videoTitle);
        }

        backLayout = (RelativeLayout) view.findViewById(R.id.back);
        productList = (RecyclerView) view.findViewById(R.id.product_list);
        productVideoListText = (TextView) view.findViewById(R.id.product_video_list_text);
        productTitle = (TextView) view.findViewById(R.id.product_title);
        productDesc = (TextView) view.findViewById(R.id.product_desc);
        productMoney = (TextView) view.findViewById(R.id.product_money);
        specialMoney = (TextView) view.findViewById(R.id.product_specail_money);
        styleText = (TextView) view.findViewById(R.id.checkout_product_style_text);
        countText = (TextView) view.findViewById(R.id.checkout_product_count_text);
        addToCartButton = (Button) view.findViewById(R.id.add_to_cart);
        productScrollView = (ScrollView) view.findViewById(R.id.product_scrollview);
        productVideoOpenListImg = (ImageView) view.findViewById(R.id.product_video_open_list_img);
        productImage = (SimpleDraweeView) view.findViewById(R.id.product_img);
        productVideoLayout = (LinearLayout) view.findViewById(R.id.product_video_linearlayout);
        countLayout = (LinearLayout) view.findViewById(R.id.checkout_product_count);
        styleLayout = (LinearLayout) view.findViewById(R.id.checkout_product_style);
        checkoutLayout = (LinearLayout) view.findViewById(R.id.checkout);
        cartCountText = (TextView) view.findViewById(R.id.cart_count);
        chatLayout = (LinearLayout) view.findViewById(R.id.video_product_chat_linearLayout);
        hideChatImage = (ImageView) view.findViewById(R.id.video_product_hide_chat_image);
        shareImage = (ImageView) view.findViewById(R.id.video_product_share);
        chatList = (RecyclerView) view.findViewById(R.id.video_product_chat_list_recycler);
        chatList.setOnTouchListener(new TouchFlagListener(this));
        chatBottomText = (TextView) view.findViewById(R.id.video_product_bottom_text);
        chatItems = new ArrayList<>();

        // A new list, so adding or removing entries in AppConfig.liveChatEntries later does not
        // change this one.
        productItems = new ArrayList<>();
        productItems.addAll(AppConfig.liveChatEntries);


        // The handler is created on the thread that binds the views, so refreshRunnable runs
        // there.
        handler = new Handler();
        handler.postDelayed(refreshRunnable, 1000);


        setupProductList();
        setupChatList();
    }

    /**
     * Shrinks the view from 203 dp to zero height; HideViewAnimListener receives the animation's
     * end events.
     */
    public void collapseView(final View view) {
        ValueAnimator anim = animateHeight(view, (int) dpToPx(203, getActivity()), 0);

        anim.addListener(new HideViewAnimListener(this, view));
        anim.start();
    }

    /**
     * Only builds the animator with its per-frame listener; each caller adds its own end listener
     * and starts it.
     */
    public ValueAnimator animateHeight(View view, int from, int to) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ResizeWidthListener(this, view));
        return anim;
    }

    /**
     * Fills the detail view for one item and switches from the list to the detail scroll view.
     * itemId is kept for CartInsertTask. Style and count start from the first entry of the static
     * lists.
     */
    public void showProduct(String title, String desc, String imageUrl, String price, String specialPrice, String id) {
        itemId = id;
        productTitle.setText(title);
        productDesc.setText(desc);
        Uri uri = Uri.parse(imageUrl);
        productImage.setImageURI(uri);
        productMoney.setText("");
        // Clears any strike-through left by a previous product that had a special price.
        productMoney.setPaintFlags(productMoney.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        specialMoney.setText("");

        String formattedPrice = PriceFormatter.format(price);
        String formattedSpecialPrice = PriceFormatter.format(specialPrice);

        // "0" means no special price: only the regular price shows. Otherwise the regular price is
        // struck through and the special one shown beside it, e.g. price 500 and special 400 shows
        // 500 crossed out and 400.
        if (specialPrice.equals("0")) {
            productMoney.setText(formattedPrice);
        } else {
            productMoney.setPaintFlags(productMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productMoney.setText(formattedPrice);
            specialMoney.setText(formattedSpecialPrice);
        }

        styleText.setText(styles.get(0).toString());

        // A first stock count of "0" puts the insufficient-inventory text into the count field,
        // which the add-to-cart branch of onClick checks to skip the insert.
        if(stockCounts.get(0).toString().equals("0"))
        {
            countText.setText(getString(R.string.insufficient_inventory));
        }else{
            countText.setText("1");
        }

        count =new ArrayList<>();
        String sStockCount = stockCounts.get(0).toString();
        // A stock count of 3 yields count = ["1", "2", "3"]; 0 leaves count empty, so the count
        // picker does not open.
        int max = Integer.valueOf(sStockCount);
        for (int i = 0; i < max; i++) {
            count.add(String.valueOf(i + 1));
        }
        productList.setVisibility(View.GONE);
        productScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends at the current item count and smoothly scrolls to the new last row.
     */
    public final void addChatMessage(String ID, String photo, String said, String createTime, String nickname, String level, String localCurrencySymbol, String name) {
        chatAdapter.addMessage(ID, photo, said, createTime, nickname, level, localCurrencySymbol, name, chatAdapter.getItemCount());
        int lastPosition = chatAdapter.getItemCount() - 1;
        chatList.smoothScrollToPosition(lastPosition);
    }

    /**
     * The view is made visible before growing from zero to 203 dp, so the growth can be seen;
     * VideoProductCloseIconAnimListener gets the end events.
     */
    public void expandView(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator anim = animateHeight(view, 0, (int) dpToPx(203, getActivity()));

        anim.addListener(new VideoProductCloseIconAnimListener(this));
        anim.start();
    }

    /**
     * Appends like addChatMessage but leaves the scroll position where it is.
     */
    public final void addQuietMessage(String id, String photo, String said, String time, String nickname, String level, String localCurrencySymbol, String displayName) {
        chatAdapter.addMessage(id, photo, said, time, nickname, level, localCurrencySymbol, displayName, chatAdapter.getItemCount());
    }


    /**
     * Every bound view routes to onClick below, which switches on the view id.
     */
    public void bindClickListeners() {
        productVideoOpenListImg.setOnClickListener(this);
        productVideoListText.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        styleLayout.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        checkoutLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        hideChatImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        switch (v.getId()) {
            case R.id.product_video_list_text:
                productList.setVisibility(View.VISIBLE);
                productScrollView.setVisibility(View.GONE);
                highlightListTab(false);
                break;
            case R.id.product_video_open_list_img:
                toggleProductList();
                break;
            case R.id.checkout_product_count:
                // The pickers open only when there are choices; an out-of-stock product has an
                // empty count, so tapping does nothing.
                if (count != null && count.size() != 0) {
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setItems((CharSequence[]) count.toArray(new String[count.size()]), new QuantitySelectListener(this));
                    builder.show();
                }
                break;
            case R.id.checkout_product_style:
                if (styles != null && styles.size() != 0) {
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setItems((CharSequence[]) styles.toArray(new String[styles.size()]), new QuantityDialogListener(this));
                    builder.show();
                }
                break;
            case R.id.add_to_cart:
                // When not logged in, checkLogin has already shown the login dialog, so the click
                // ends here.
                if(!checkLogin())
                    return;

                // Compares against the same resource string showProduct writes when stock is zero,
                // so an out-of-stock item is never sent.
                if (countText.getText().toString().equals(getString(R.string.insufficient_inventory)))
                    break;

                new CartInsertTask().execute();
                break;
            case R.id.checkout:
                if(!checkLogin())
                    return;

                CartFragment checkoutFragment = new CartFragment();
                android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces whatever is in player_linearlayout with the cart screen, tagged
                // "fragment_cart".
                transaction.replace(R.id.player_linearlayout, checkoutFragment, "fragment_cart");
                transaction.commit();
                break;
            case R.id.back:
                // Forces portrait and clears the global full-screen flag; it does not pop this
                // fragment.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AppConfig.fullScreen = false;
                break;
            case R.id.video_product_hide_chat_image:
                chatHidden = !chatHidden;
                if (chatHidden) {
                    chatLayout.setVisibility(View.INVISIBLE);
                    shareImage.setVisibility(View.INVISIBLE);
                } else {
                    chatLayout.setVisibility(View.VISIBLE);
                    shareImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.video_product_share:
                // Shares the share_url text followed by the first video's location, so videoList
                // must not be empty.
                String url = AppConfig.videoList.get(0).location;
                PriceFormatter.share(getActivity(), getString(R.string.share_url) + url);
                break;

        }
    }

    /**
     * Posts a cart insert for the shown item with its style and quantity taken from the detail
     * view's text. A "true" status shows a success dialog; any other status shows a failure
     * dialog. Any exception is only logged. The HTTP connection manager is shut down in every
     * case.
     */
    public class CartInsertTask extends AsyncTask<String, Void, String> {
        public final VideoProductFragment videoFragment = VideoProductFragment.this;
        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                //把网络访问的代码放在这里
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + getString(R.string.api_update_cart));
                List<NameValuePair> parameters = new ArrayList<>(2);
                parameters.add(new BasicNameValuePair("token", AppConfig.token));
                parameters.add(new BasicNameValuePair("type", "insert"));
                parameters.add(new BasicNameValuePair("item_id", itemId));
                parameters.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                parameters.add(new BasicNameValuePair("style", styleText.getText().toString()));
                parameters.add(new BasicNameValuePair("amt", countText.getText().toString()));
                // Parameters go as a UTF-8 form body: token, type "insert", item_id, vid_id, style
                // and amt.
                httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                AppLog.debug("ItemDataApi", strResult);
                final JSONObject json = new JSONObject(strResult);
                if (json.getString("status").equals("true")) {
                    // Dialogs must be built on the UI thread, so both outcomes are posted there
                    // from the background thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.addCartSuccess).show();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.addCartFail).show();
                        }
                    });
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // doInBackground returns null in every case, so the cart count is refetched after each
            // insert attempt, successful or not.
            new CartFetchTask().execute();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_product, container, false);
        // Fresco is set up here, as this fragment shows product images through SimpleDraweeView.
        Fresco.initialize(getActivity());
        AppConfig.currentPage = "product";

        bindViews(rootView);
        bindClickListeners();
        // The product list panel starts open, with its toggle showing the close icon to match.
        productVideoLayout.setVisibility(View.VISIBLE);
        productVideoOpenListImg.setImageResource(R.drawable.close_list_icon);
        // Fetches the cart count once when the view is created; later fetches follow each add to
        // cart.
        new CartFetchTask().execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first cancels the post bindViews already made during onCreateView, leaving one
        // pending run instead of two.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000);
    }

    /**
     * Fetches the cart for the current token and video id and passes the parsed reply to
     * CartCountUpdater on the UI thread. Any network or JSON failure is only logged, so the badge
     * keeps its previous state.
     */
    public class CartFetchTask extends AsyncTask<String, Void, String> {
        // Outer fragment, read by CartCountUpdater
        final VideoProductFragment videoProductFragment = VideoProductFragment.this;

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                //把网络访问的代码放在这里
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + getString(R.string.api_app_cart_store));
                // Sends token and vid_id as a UTF-8 form body.
                List<NameValuePair> parameters = new ArrayList<>(2);
                parameters.add(new BasicNameValuePair("token", AppConfig.token));
                parameters.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                AppLog.debug("ItemDataApi", strResult);
                final JSONObject json = new JSONObject(strResult);
                getActivity().runOnUiThread(new CartCountUpdater(this, json));
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
