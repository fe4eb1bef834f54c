/*
 * Shows a store's page: profile and cover images, follow, unfollow and chat buttons, a share
 * action, and a tab row whose video, product and about tabs each swap a fresh child fragment into
 * one container. onCreateView inflates the layout once, finds the views in init and binds them to
 * onClick; later calls hand back the same view. Three AsyncTasks post form requests:
 * FollowStatusTask fills in the follow state and thumbnail, while StoreInfoTask loads the about
 * data and then starts ContactInfoTask. The tasks pass data through static ActivityStoreDetail
 * fields and share one progress dialog, which StoreInfoTask opens and ContactInfoTask closes.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import android.support.v4.app.FragmentTransaction;
import app.api.task.FollowUserTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.LoginDialog;
import app.global.PriceFormatter;
import app.store.detail.ProductFragment;
import app.store.detail.StoreAboutFragment;
import app.store.detail.VideoFragment;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreFollow;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class StoreDetailFragment extends Fragment
        implements View.OnClickListener {

    public final String TAG = StoreDetailFragment.class.getSimpleName();
    public Activity activity;
    public View rootView;
    /**
     * Set to this on the first onCreateView and cleared in onDestroy, so it is null before the
     * view is first built and after the fragment is destroyed.
     */
    public static StoreDetailFragment instance;

    public TextView title;
    /**
     * Stays empty until FollowStatusTask succeeds; follow and unfollow clicks pass it as it is to
     * FollowUserTask.
     */
    public String storeUserId = "";
    public String storeThumbUrl = "";
    /**
     * FollowStatusTask clears this and then fills it with the server's message or the exception
     * text; a non-empty value makes its onPostExecute skip the UI update.
     */
    public String message = "";
    /**
     * Written by FollowStatusTask on the background thread and by setFollowState on clicks; true
     * means the user already follows the store.
     */
    public boolean isFollowing = false;

    public CircleImageView profileImage;
    public ImageView coverImage;
    public TextView myStoreText;
    public ViewGroup followLayout;
    public ViewGroup unfollowLayout;
    public ViewGroup chatLayout;
    public TextView followCountText;
    /**
     * Shared by all three tasks: null means no dialog is showing, so overlapping tasks reuse one
     * dialog, and the first onPostExecute that closes it also resets the field.
     */
    public ProgressDialog progressDialog;

    public TextView videoText;
    public TextView productText;
    public TextView aboutText;
    public ImageView chatButton;
    /**
     * Static, so each new fragment's init overwrites the value left by the previous one.
     */
    public static ScrollView scrollView;

    public String storeId;
    public CallbackManager callbackManager;
    /**
     * Handed to PriceFormatter.share on a share click; this class never assigns it.
     */
    public String shareUrl;
    public String shareText;

    /**
     * Throws NullPointerException when given null, for example the static instance after
     * onDestroy.
     */
    public static Activity activityOf(StoreDetailFragment instance) {
        return instance.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its old parent
        if (rootView != null) {
            // A view can have only one parent, so adding it again without this removal throws
            // IllegalStateException. On reuse, entryPage, instance and listeners are not set
            // again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            return rootView;
        }

        // Set only on first inflation, because the early return above skips this line when the
        // view is reused.
        MainActivity.entryPage = "store_detail";
        rootView = inflater.inflate(R.layout.activity_store_detail, container, false);
        rootView.setTag(TAG);
        // Kept for the tasks, which need it for dialogs and Glide after they leave onCreateView.
        activity = getActivity();
        instance = this;
        // init must come first, because bindClickListeners and highlightTab use the views it
        // finds.
        init();
        bindClickListeners();
        title.setText(R.string.store);
        // Created after the views, but before any click can reach ensureLoggedIn, which passes it
        // to LoginDialog.
        callbackManager = CallbackManager.Factory.create();

        // Only the text color is set here; the underline shows whatever the layout declares until
        // a tab is clicked.
        highlightTab(productText);
        return rootView;
    }

    /**
     * Makes the blank spacer view as tall as the screen minus 18 dp, which AppLog.dpToPx converts
     * to pixels; for example, a 1920 px screen where the conversion gives 54 px yields 1866. The
     * params object is changed in place without requestLayout, and this works because the method
     * runs during onCreateView, before the first layout pass.
     */
    public void resizeBlankView() {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        View view = rootView.findViewById(R.id.view_blank);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = screenHeight - AppLog.dpToPx(activity, 18);
    }

    public void init() {
        rootView.findViewById(R.id.header).setVisibility(View.GONE);

        title = (TextView) rootView.findViewById(com.facebook.R.id.title);

        videoText = (TextView) rootView.findViewById(R.id.store_detail_video);
        // The video tab's container is hidden, but the video tab still gets its click handler
        // below.
        rootView.findViewById(R.id.layout_video).setVisibility(View.GONE);
        productText = (TextView) rootView.findViewById(R.id.store_detail_product);
        aboutText = (TextView) rootView.findViewById(R.id.store_detail_about);
        chatButton = (ImageView) rootView.findViewById(R.id.chat);
        scrollView = (ScrollView) rootView.findViewById(com.facebook.R.id.scrollView);

        followLayout = (ViewGroup) rootView.findViewById(R.id.layout_follow);
        unfollowLayout = (ViewGroup) rootView.findViewById(R.id.layout_unfollow);
        chatLayout = (ViewGroup) rootView.findViewById(R.id.layout_chat);

        profileImage = (CircleImageView) rootView.findViewById(R.id.profile_image);
        coverImage = (ImageView) rootView.findViewById(R.id.profile_cover);

        myStoreText = (TextView) rootView.findViewById(R.id.my_store_text);
        followCountText = (TextView) rootView.findViewById(R.id.follow_count);
        // The count starts as the label followed by "0"; nothing in this class changes it
        // afterwards.
        followCountText.setText(getString(R.string.follow_count) + "0");

        // Needs rootView and activity, so it must run after both are assigned in onCreateView.
        resizeBlankView();
    }

    public void bindClickListeners() {
        videoText.setOnClickListener(this);
        productText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        unfollowLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        followCountText.setOnClickListener(this);
        rootView.findViewById(R.id.share).setOnClickListener(this);
    }

    /**
     * Takes every click bound in bindClickListeners. Follow, unfollow and chat first check the
     * login and return early if there is none. Tab clicks swap the child fragment at once. The
     * chat and follow-count branches only build an Intent, which is started at the end.
     */
    @Override
    public void onClick(View view) {
        Fragment newFragment = null;
        FragmentTransaction transaction = null;
        String fragmentTag = "";
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_follow:
                if (!ensureLoggedIn()) {
                    return;
                }
                // The buttons switch right away, before the request finishes: false hides follow,
                // shows unfollow and sets isFollowing to true.
                setFollowState(false);
                new FollowUserTask(activity, AppConfig.token, storeUserId,
                        "add", null, null, false)
                        .execute();
                break;
            case R.id.layout_unfollow:
                if (!ensureLoggedIn()) {
                    return;
                }
                // Reverse of the follow branch: true shows follow again and sets isFollowing to
                // false.
                setFollowState(true);
                new FollowUserTask(activity, AppConfig.token, storeUserId,
                        "delete", null, null, false)
                        .execute();
                break;
            case R.id.layout_chat:
            case R.id.chat:
                if (!ensureLoggedIn()) {
                    return;
                }
                intent = new Intent(activity, ActivityChatRoom.class);
                // Both extras come from static fields of ActivityStoreDetail, so they describe
                // whichever store that activity last recorded.
                intent.putExtra("user_username", ActivityStoreDetail.storeUsername);
                intent.putExtra("profile_nickname", ActivityStoreDetail.storeNickname);
                break;
            case R.id.follow_count:
                intent = new Intent(activity, ActivityStoreFollow.class);
                break;
            case R.id.store_detail_video:
                highlightTab(videoText);
                showViewLine(rootView.findViewById(R.id.view_store_detail_video));
                newFragment = new VideoFragment();
                transaction = this.getChildFragmentManager().beginTransaction();
                fragmentTag = "store_detail_video";
                // Each click builds a new fragment and replaces the container even if the same tab
                // is already showing, so the old tab's state is dropped.
                transaction.replace(R.id.store_detail_fragment, newFragment, fragmentTag);
                transaction.commit();
                break;
            case R.id.store_detail_product:
                highlightTab(productText);
                showViewLine(rootView.findViewById(R.id.view_store_detail_product));
                newFragment = new ProductFragment();
                transaction = this.getChildFragmentManager().beginTransaction();
                fragmentTag = "store_detail_product";
                transaction.replace(R.id.store_detail_fragment, newFragment, fragmentTag);
                transaction.commit();
                break;
            case R.id.store_detail_about:
                highlightTab(aboutText);
                showViewLine(rootView.findViewById(R.id.view_store_detail_about));
                newFragment = new StoreAboutFragment();
                transaction = this.getChildFragmentManager().beginTransaction();
                fragmentTag = "store_detail_about";
                transaction.replace(R.id.store_detail_fragment, newFragment, fragmentTag);
                transaction.commit();
                break;
            case R.id.share:
                PriceFormatter.share(activity, shareUrl);
                break;
        }
        // Only the chat and follow-count branches set an intent; tab and share clicks finish
        // inside the switch.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * First sets all three tabs back to textColor, then gives the chosen one the highlight color.
     * The color resources are read as strings and parsed, so each must resolve to a form
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException. The lint
     * suppression covers calling getString on a color id.
     */
    @SuppressLint("ResourceType")
    public void highlightTab(TextView focused) {
        videoText.setTextColor(Color.parseColor(
                getResources().getString(R.color.textColor)));
        productText.setTextColor(Color.parseColor(
                getResources().getString(R.color.textColor)));
        aboutText.setTextColor(Color.parseColor(
                getResources().getString(R.color.textColor)));
        focused.setTextColor(Color.parseColor(
                getResources().getString(R.color.chat_message_self_background)));
    }

    public void Back(View view) {
    }

    /**
     * INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift when
     * the selection changes.
     */
    public void showViewLine(View focused) {
        rootView.findViewById(R.id.view_store_detail_product).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.view_store_detail_video).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.view_store_detail_about).setVisibility(View.INVISIBLE);
        focused.setVisibility(View.VISIBLE);
    }

    /**
     * true shows the follow button and hides unfollow; false does the opposite. The flag stores
     * the follow state, the reverse of the argument.
     */
    public void setFollowState(boolean isFollowing) {
        // The mapping is inverted: true means "not following", so follow is offered.
        if (isFollowing) {
            followLayout.setVisibility(View.VISIBLE);
            unfollowLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.GONE);
            unfollowLayout.setVisibility(View.VISIBLE);
        }
        this.isFollowing = !isFollowing;
    }

    /**
     * An empty token counts as logged out. The dialog is shown and false is returned, so the click
     * that triggered the check is dropped and does not resume after login.
     */
    public final boolean ensureLoggedIn() {
        if (AppConfig.token.isEmpty()) {
            LoginDialog loginDialog = new LoginDialog(activity, callbackManager);
            loginDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Posting to the main looper lets callers on any thread use this, and StoreDetailInitializer
     * runs later on the UI thread, after the current message.
     */
    public void update() {
        AppLog.debug(TAG, "update");
        Handler handler = new Handler(Looper.getMainLooper());
        StoreDetailInitializer storeDetailInitializer = new StoreDetailInitializer(this);
        handler.post(storeDetailInitializer);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug("Pause", "暫停");

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug("Resume", "回來了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug("Destroy", "毀滅了");
        instance = null;
    }

    /**
     * Loads the follow state and thumbnail for ActivityStoreDetail.storeUsername using the login
     * token. Fields written in the background are read in onPostExecute on the main thread. Any
     * exception is logged and stored in message, and the result is always null.
     */
    class FollowStatusTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            // Reset on every run, so an earlier failure does not block the next onPostExecute.
            message = "";
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.baseUrl +
                        getResources().getString(R.string.api_app_shop_subscript));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username",
                        ActivityStoreDetail.storeUsername));
                nameValuePairs.add(new BasicNameValuePair("token",
                        AppConfig.token));

                // Sent as a UTF-8 form body, so non-ASCII usernames reach the server intact.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                AppLog.debug("AppShopSubscriptApi：", result);
                JSONObject jsonObject = new JSONObject(result);
                // JSONObject.getString turns a JSON boolean true into "true", so both a boolean
                // and a string status pass. A missing key throws JSONException, which the catch
                // stores in message.
                if (jsonObject.getString("status").equals("true")) {

                    storeThumbUrl = jsonObject.getString("store_thumb_img");
                    storeUserId = jsonObject.getString("store_user_id");
                    // getBoolean accepts both a JSON boolean and the strings "true" and "false".
                    isFollowing = jsonObject.getBoolean("is_follow");
                }
                else {
                    message = jsonObject.getString("message");
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
                message = String.valueOf(e);
            } finally {
                // Runs on success and on failure, closing this task's connections.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // On any error, the follow buttons keep their current visibility and no error is shown
            // to the user.
            if (!message.isEmpty()) {
                return;
            }
            if (!storeThumbUrl.isEmpty()) {
                if (AppConfig.isTestAccount) {
                    // String.replace removes every occurrence of "-test", not just the first.
                    storeThumbUrl = storeThumbUrl.replace("-test", "");
                }
                DrawableTypeRequest profileImageRequest = Glide.with(activity)
                        .load(storeThumbUrl);
                // Shown in place of the thumbnail if Glide cannot load the URL.
                profileImageRequest.error(R.drawable.account_personal_icon);
                profileImageRequest.into(profileImage);
            }
            // Follow and chat buttons are only shown for someone else's store
            if (!AppConfig.username.equals(ActivityStoreDetail.storeUsername)) {
                // Same mapping as setFollowState(!isFollowing): when already following, only
                // unfollow is offered.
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

        @Override
        public void onPreExecute() {
            // Reuses a dialog that is already open instead of stacking a second one.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(activity, null,
                        getResources().getString(R.string.loading_text), true);
            }
        }
    }

    /**
     * Loads the store's "about" data from AppConfig.LOCAL into static ActivityStoreDetail fields.
     * Failures are only logged, so the fields keep their earlier values. onPostExecute shows the
     * cover and then chains ContactInfoTask.
     */
    class StoreInfoTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_store));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username",
                        ActivityStoreDetail.storeUsername));
                nameValuePairs.add(new BasicNameValuePair("type", "about"));
                nameValuePairs.add(new BasicNameValuePair("user_lang",
                        AppConfig.userLang));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                AppLog.debug("AppStoreApi", result);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("true")) {
                    // Keys are read in order, and a missing one throws and stops the rest; for
                    // example, if store_explain is absent, storeDesc and storeCoverImg are updated
                    // but storeExplain and storeBoard keep their old values.
                    jsonObject = jsonObject.getJSONObject("data");
                    ActivityStoreDetail.storeDesc = jsonObject.getString("store_desc");
                    ActivityStoreDetail.storeCoverImg = jsonObject.getString("store_cover_img");
                    ActivityStoreDetail.storeExplain = jsonObject.getString("store_explain");
                    ActivityStoreDetail.storeBoard = jsonObject.getString("store_board");
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (!ActivityStoreDetail.storeCoverImg.isEmpty()) {
                DrawableTypeRequest profileImageRequest = Glide.with(activity).load(ActivityStoreDetail.storeCoverImg);
                profileImageRequest.into(coverImage);
                // The cover height comes from MainActivity.bannerHeight. requestLayout applies the
                // changed params.
                coverImage.getLayoutParams().height = MainActivity.bannerHeight;
                coverImage.requestLayout();
            }
            ContactInfoTask contactInfoTask = new ContactInfoTask();
            // Started only after this task ends, so the dialog opened in this task's onPreExecute
            // stays up across both requests until ContactInfoTask dismisses it.
            contactInfoTask.execute();
        }

        @Override
        public void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(activity, null,
                        getResources().getString(R.string.loading_text), true);
            }
        }
    }

    /**
     * Posts to the same store endpoint with type "contact" and copies the service start and
     * hotline into ActivityStoreDetail; errors are only logged.
     */
    private class ContactInfoTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        getResources().getString(R.string.api_app_store));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("user_username",
                        ActivityStoreDetail.storeUsername));
                nameValuePairs.add(new BasicNameValuePair("type", "contact"));
                nameValuePairs.add(new BasicNameValuePair("user_lang",
                        AppConfig.userLang));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                AppLog.debug("Contact", result);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("true")) {
                    jsonObject = jsonObject.getJSONObject("data");
                    // Both keys are optional: a missing one leaves the earlier static value
                    // instead of throwing.
                    if (jsonObject.has("store_service_start")) {
                        ActivityStoreDetail.storeServiceStart = jsonObject.getString("store_service_start");
                    }
                    if (jsonObject.has("store_hotline")) {
                        ActivityStoreDetail.storeHotline = jsonObject.getString("store_hotline");
                    }
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Closes the dialog that StoreInfoTask opened before it chained this task.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        public void onPreExecute() {
        }
    }
}
