/*
 * Shows one store's page, with the store named by the "user_username" and "profile_nickname"
 * intent extras. onCreate binds the views, loads the product tab into the shared fragment
 * container, and starts StoreInfoTask, which fetches the "about" data and then chains ContactTask
 * for the contact data. onResume starts SubscriptionTask each time, which fetches the avatar, the
 * store's user id and the follow state, and then decides which follow, unfollow and chat controls
 * appear. The store fields are static, so every instance shares them. The one ProgressDialog is
 * also shared: whichever task starts first creates it, and whichever finishing task finds it
 * dismisses it.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.api.task.FollowUserTask;
import app.data.HomeFragment;
import app.store.detail.ProductFragment;
import app.store.detail.StoreAboutFragment;
import app.store.detail.VideoFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class ActivityStoreDetail extends AppCompatActivity implements View.OnClickListener {
    public String TAG = ActivityStoreDetail.class.getSimpleName();
    /**
     * Filled only by a successful SubscriptionTask response; until then it stays empty, and that
     * empty value is what FollowUserTask receives.
     */
    public String storeUserId = "";
    /**
     * Static, so these values outlive this activity and are shared with any other store page; the
     * about/contact values start as "" and keep the last loaded store's values until a response
     * overwrites them.
     */
    public static String storeUsername, storeNickname, storeDesc = "", storeCoverImg = "", storeServiceStart = "", storeHotline = "", storeExplain = "", storeBoard = "";
    public String thumbUrl = "";
    public TextView title, followCount, myStoreText;
    public static ScrollView scrollView;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no store page is alive.
     */
    public static ActivityStoreDetail instance;
    public TextView videoTab, productTab, aboutTab;
    public ImageView chatButton, coverImage;
    public CircleImageView profileImage;
    public ViewGroup followLayout, unfollowLayout, chatLayout;
    /**
     * Null means no dialog is showing; the null checks in the tasks keep StoreInfoTask (from
     * onCreate) and SubscriptionTask (from the first onResume) from opening two dialogs.
     */
    public ProgressDialog progressDialog;
    public String shareUrl;
    public CallbackManager callbackManager;

    /**
     * Server error text from the last SubscriptionTask; a non-empty value makes onPostExecute show
     * a toast instead of updating the avatar and buttons.
     */
    public String message = "";
    /**
     * isFollowing mirrors the follow buttons; fromFeaturedSource is true when the intent carried a
     * "featured_source" extra with any value.
     */
    public boolean isFollowing = false, fromFeaturedSource = false;

    public void Back(View view) {
        finish();
    }

    /**
     * Sets the blank view's height to the screen height in pixels minus the pixel value
     * AppLog.dpToPx gives for 18; e.g. if that returns 54, a 1920-pixel-high screen gives 1866.
     * Only the layout params change, which takes effect because init calls this before the first
     * layout pass.
     */
    public void sizeBlankView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        View blankView = this.findViewById(R.id.view_blank);
        blankView.getLayoutParams().height = screenHeight - AppLog.dpToPx(ActivityStoreDetail.this, 18);
    }

    /**
     * An empty AppConfig.token counts as logged out: the login dialog opens with this activity's
     * callbackManager and false is returned, so each caller in onClick stops before acting.
     */
    public final boolean checkLoggedIn() {
        if (AppConfig.token.isEmpty()) {
            LoginDialog loginDialog = new LoginDialog(this, callbackManager);
            loginDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Resets all three tabs to the normal text colour, then colours the chosen one; the colour
     * resources are read as strings, so each must resolve to a form Color.parseColor accepts, or
     * it throws IllegalArgumentException.
     */
    @SuppressLint("ResourceType")
    public void highlightTab(TextView managedTextView) {
        videoTab.setTextColor(Color.parseColor(getResources().getString(R.color.textColor)));
        productTab.setTextColor(Color.parseColor(getResources().getString(R.color.textColor)));
        aboutTab.setTextColor(Color.parseColor(getResources().getString(R.color.textColor)));
        managedTextView.setTextColor(Color.parseColor(getResources().getString(R.color.chat_message_self_background)));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every later resource and string lookup in this activity goes through the context
        // PriceFormatter.wrapContext returns.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Must run after setContentView, since it looks up views in that layout; the video section is
     * hidden here, and the follow count starts at its label followed by "0".
     */
    public void init() {
        title = (TextView) findViewById(com.facebook.R.id.title);
        videoTab = (TextView) findViewById(R.id.store_detail_video);
        this.findViewById(R.id.layout_video).setVisibility(View.GONE);
        productTab = (TextView) findViewById(R.id.store_detail_product);
        aboutTab = (TextView) findViewById(R.id.store_detail_about);
        chatButton = (ImageView) findViewById(R.id.chat);
        scrollView = (ScrollView) findViewById(com.facebook.R.id.scrollView);
        followLayout = (ViewGroup) findViewById(R.id.layout_follow);
        unfollowLayout = (ViewGroup) findViewById(R.id.layout_unfollow);
        chatLayout = (ViewGroup) findViewById(R.id.layout_chat);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        coverImage = (ImageView) findViewById(R.id.profile_cover);
        myStoreText = (TextView) findViewById(R.id.my_store_text);
        followCount = (TextView) findViewById(R.id.follow_count);
        followCount.setText(getString(R.string.follow_count) + "0");
        sizeBlankView();
    }

    /**
     * Depends on init having assigned these fields first; every listener is this activity, so
     * onClick routes by view id.
     */
    public void setClickListeners() {
        videoTab.setOnClickListener(this);
        productTab.setOnClickListener(this);
        aboutTab.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        unfollowLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        followCount.setOnClickListener(this);
        this.findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager, which the login dialog from
        // checkLoggedIn was given, so a login started there can finish.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        Intent intent;
        Fragment fragment;
        FragmentTransaction transaction;
        switch (view.getId()) {
            case R.id.store_detail_product:
                highlightTab(productTab);
                this.showViewLine(findViewById(R.id.view_store_detail_product));
                fragment = new ProductFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.store_detail_fragment, fragment, "store_detail_product");
                transaction.commit();

                break;
            case R.id.store_detail_video:
                highlightTab(videoTab);
                this.showViewLine(findViewById(R.id.view_store_detail_video));
                fragment = new VideoFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.store_detail_fragment, fragment, "store_detail_video");
                transaction.commit();
                break;
            case R.id.store_detail_about:
                highlightTab(aboutTab);
                this.showViewLine(findViewById(R.id.view_store_detail_about));
                fragment = new StoreAboutFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.store_detail_fragment, fragment, "store_detail_about");
                transaction.commit();
                break;
            case R.id.chat:
            case R.id.layout_chat:
                if (!checkLoggedIn()) return;
                intent = new Intent(this, ActivityChatRoom.class);
                intent.putExtra("user_username", storeUsername);
                intent.putExtra("profile_nickname", storeNickname);
                startActivity(intent);
                break;
            case R.id.layout_follow:
                if (!checkLoggedIn()) return;
                // Hides the follow button, shows unfollow, and sets isFollowing to true.
                this.setFollowButtons(false);
                new FollowUserTask(ActivityStoreDetail.this, AppConfig.token, storeUserId, "add", null, null, false).execute();
                break;
            case R.id.layout_unfollow:
                if (!checkLoggedIn()) return;
                this.setFollowButtons(true);
                new FollowUserTask(ActivityStoreDetail.this, AppConfig.token, storeUserId, "delete", null, null, false).execute();
                break;
            case R.id.follow_count:
                // Starts ActivityStoreFollow with no extras.
                intent = new Intent(this, ActivityStoreFollow.class);
                startActivity(intent);
                break;
            case R.id.share:
                // Uses the shareUrl built in onCreate.
                PriceFormatter.share(ActivityStoreDetail.this, shareUrl);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        AppConfig.inForeground = true;
        instance = this;
        init();
        setClickListeners();

        Intent intent = getIntent();
        storeUsername = intent.getStringExtra("user_username");
        storeNickname = intent.getStringExtra("profile_nickname");
        // Only the extra's presence matters; onDestroy reads this flag.
        fromFeaturedSource = intent.getStringExtra("featured_source") != null;
        title.setText(R.string.store);
        myStoreText.setText(storeNickname);
        callbackManager = CallbackManager.Factory.create();

        new StoreInfoTask().execute();   // will trigger ContactTask after executing
        highlightTab(productTab);
        Fragment fragment = new ProductFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.store_detail_fragment, fragment, "store_detail_product");
        transaction.commit();

        // If the username extra is missing, String.format writes the text "null" into the link.
        shareUrl = String.format("https://%s.storefront.example/store.php?user=%s", "tw", storeUsername);
        AppLog.debug(TAG, "STORE_USER_USERNAME:" + storeUsername);
        AppLog.debug(TAG, "STORE_TITLE:" + storeNickname);
    }

    @Override
    public void onDestroy() {
        // Removes VideoFragment's pending update runnable from its static handler, so it does not
        // run after this page is gone; the filters of HomeFragment are reset only when the page
        // came from the featured source.
        super.onDestroy();
        if (VideoFragment.handler != null) {
            VideoFragment.handler.removeCallbacks(VideoFragment.updateRunnable);
        }
        if (fromFeaturedSource) HomeFragment.resetFilters();
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume sets the flag back to true, so it is false only while no activity has resumed
        // it.
        AppConfig.inForeground = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(ActivityStoreDetail.this);
        AppConfig.inForeground = true;
        storeUsername = getIntent().getStringExtra("user_username");
        storeNickname = getIntent().getStringExtra("profile_nickname");

        // A static flag from the product screen closes this page before any request is made; the
        // flag is not reset here.
        if (ActivityProduct.shouldFinish) {
            finish();
            return;
        }
        // Runs on every resume, so follow state and avatar refresh after returning from other
        // screens.
        new SubscriptionTask().execute();
    }

    /**
     * Hides all three tab underline views, then shows only the one passed in.
     */
    public void showViewLine(View view) {
        findViewById(R.id.view_store_detail_product).setVisibility(View.INVISIBLE);
        findViewById(R.id.view_store_detail_video).setVisibility(View.INVISIBLE);
        findViewById(R.id.view_store_detail_about).setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The argument says which button to show, and isFollowing ends up as its inverse; e.g. true
     * shows "follow" and sets isFollowing to false.
     */
    public void setFollowButtons(boolean showFollowButton) {
        if (showFollowButton) {
            followLayout.setVisibility(View.VISIBLE);
            unfollowLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.GONE);
            unfollowLayout.setVisibility(View.VISIBLE);
        }
        isFollowing = !showFollowButton;
    }

    /**
     * Posts the store username, type "about" and the user language to AppConfig.LOCAL plus the
     * api_app_store path. When status is "true" it copies four fields into the static store
     * fields. Any exception (network, bad JSON, missing key) is only logged. Because the fields
     * are assigned in order, a missing later key leaves the earlier ones updated and the rest at
     * their previous values.
     */
    private class StoreInfoTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            // Creates the shared dialog only if no other task has already opened one.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(ActivityStoreDetail.this, null, getResources().getString(R.string.loading_text), true);
            }
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_store));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username", storeUsername));
                nameValuePairs.add(new BasicNameValuePair("type", "about"));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse response = httpClient.execute(httpPost);
                String resulta = EntityUtils.toString(response.getEntity(), "UTF-8");

                AppLog.debug("AppStoreApi", resulta);
                JSONObject jsonObject = new JSONObject(resulta);
                // getString also turns a JSON boolean into "true" or "false", so the check works
                // whether the server sends the status as a boolean or as a string.
                String status = jsonObject.getString("status");

                if (status.equals("true")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    storeDesc = data.getString("store_desc");
                    storeCoverImg = data.getString("store_cover_img");
                    storeExplain = data.getString("store_explain");
                    storeBoard = data.getString("store_board");
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Releases the client's connections whether the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread. The cover is loaded only when a URL was received, and its
            // height is set to MainActivity.bannerHeight. requestLayout is needed because changing
            // the layout params alone does not re-measure an already laid-out view.
            if (!storeCoverImg.isEmpty()) {
                Glide.with(ActivityStoreDetail.this).load(storeCoverImg).into(coverImage);
                coverImage.getLayoutParams().height = MainActivity.bannerHeight;
                coverImage.requestLayout();
            }

            // get contact info
            new ContactTask().execute();
        }
    }

    /**
     * Same endpoint as StoreInfoTask but with type "contact". Both keys are optional, and a
     * missing one keeps the previous static value. It starts only after StoreInfoTask has
     * finished, whether that task succeeded or not.
     */
    private class ContactTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_store));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username", storeUsername));
                nameValuePairs.add(new BasicNameValuePair("type", "contact"));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse response = httpClient.execute(httpPost);
                String resulta = EntityUtils.toString(response.getEntity(), "UTF-8");

                AppLog.debug("Contact", resulta);
                JSONObject jsonObject = new JSONObject(resulta);
                String status = jsonObject.getString("status");

                if (status.equals("true")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    if (data.has("store_service_start"))
                        storeServiceStart = data.getString("store_service_start");
                    if (data.has("store_hotline"))
                        storeHotline = data.getString("store_hotline");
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
            // Closes the dialog StoreInfoTask opened, unless SubscriptionTask finished first and
            // already closed it; either task sets the field to null so the other skips this.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Posts the store username and the login token to AppConfig.baseUrl plus the
     * api_app_shop_subscript path, a different base than the other two tasks.
     */
    private class SubscriptionTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(ActivityStoreDetail.this, null, getResources().getString(R.string.loading_text), true);
            }
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // Reset on every run, so an error from an earlier resume does not suppress this
                // run's update.
                message = "";
                HttpPost httpPost = new HttpPost(AppConfig.baseUrl + getResources().getString(R.string.api_app_shop_subscript));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username", storeUsername));
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse response = httpClient.execute(httpPost);
                String resulta = EntityUtils.toString(response.getEntity(), "UTF-8");

                AppLog.debug("AppShopSubscriptApi：", resulta);
                JSONObject jsonObject = new JSONObject(resulta);
                String status = jsonObject.getString("status");

                if (status.equals("true")) {
                    thumbUrl = jsonObject.getString("store_thumb_img");
                    storeUserId = jsonObject.getString("store_user_id");
                    // getBoolean also accepts the strings "true" and "false". If parsing throws,
                    // message stays empty, and onPostExecute still updates the views with whatever
                    // values the fields held before.
                    isFollowing = jsonObject.getBoolean("is_follow");
                } else message = jsonObject.getString("message");

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            //Dismiss progress dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // The server's error text, when present, replaces the whole view update.
            if (!message.isEmpty()) {
                Toast.makeText(ActivityStoreDetail.this, message, Toast.LENGTH_SHORT).show();
            } else {
                if (!thumbUrl.isEmpty()) {
                    // For test accounts the "-test" substring is removed from the avatar URL
                    // before it is loaded.
                    if (AppConfig.isTestAccount) thumbUrl = thumbUrl.replace("-test", "");
                    DrawableTypeRequest request = Glide.with(ActivityStoreDetail.this).load(thumbUrl);
                    // The personal icon is shown if the avatar cannot be loaded.
                    request.error(R.drawable.account_personal_icon);
                    request.into(profileImage);
                }

                // When the logged-in user owns this store, follow, unfollow and chat are left as
                // the layout defines them; otherwise one follow button matching isFollowing and
                // the chat button are shown.
                if (!AppConfig.username.equals(storeUsername)) {
                    if (isFollowing) {
                        followLayout.setVisibility(View.GONE);
                        unfollowLayout.setVisibility(View.VISIBLE);
                    } else {
                        followLayout.setVisibility(View.VISIBLE);
                        unfollowLayout.setVisibility(View.GONE);
                    }
                    chatLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
