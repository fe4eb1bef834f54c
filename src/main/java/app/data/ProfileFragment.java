/*
 * Builds the profile screen, with a buying tab for member data and a selling tab for store data,
 * and routes each tappable row to its own activity. onCreateView inflates the layout; bindViews
 * looks up the views and bindClickListeners registers this fragment as their shared click handler,
 * so onClick only fires after both. onResume uses AppConfig.token, tempPath and storeStatus to
 * choose between leaving for home and showing the selling or no-item layout. It starts
 * LoadStoreTask when store data is missing or marked stale. That task fills storeName, storeThumb
 * and storeCover, which the selling tab and onPostExecute draw.
 */
package app.data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;
import com.bumptech.glide.Glide;
import android.support.v7.app.AlertDialog;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ActivityEditShop;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditSellerBank;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityElectronicMall;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityMallReturnInquiry;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityPendingOrder;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplication;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnInquiry;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrder;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityChangePassword;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityFollowing;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityLikedVideos;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityNewSetting;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Empty until LoadStoreTask parses a store; onResume keeps fetching for as long as this stays
     * empty.
     */
    public String storeName = "";
    public LinearLayout gotoStoreLayout;
    public LinearLayout pendingOrdersLayout;
    public LinearLayout orderTrackingLayout;
    public LinearLayout returnApplicationLayout;
    public LinearLayout returnInquiryLayout;
    public LinearLayout updateInformationLayout;
    public LinearLayout updateBankInformationLayout;
    public LinearLayout manageProductLayout;
    public LinearLayout manageLiveLayout;
    public LinearLayout manageVideoLayout;
    /**
     * Message text of the manage_video dialog, rebuilt on every click of that row.
     */
    public String DIALOG;
    public TextView openShopText;
    public TextView translucentLayer;
    public ViewGroup sellingLayout;
    public ViewGroup noItemLayout;
    public ImageView profileCover;
    public CircleImageView profileImage;
    /**
     * Store thumbnail URL from LoadStoreTask, drawn into profileImage on the selling tab; empty
     * before a fetch succeeds.
     */
    public String storeThumb = "";
    /**
     * Store cover URL from LoadStoreTask, drawn into profileCover on the selling tab; empty before
     * a fetch succeeds.
     */
    public String storeCover = "";
    public LinearLayout returnsLayout;
    public LinearLayout profileLinearLayout;
    public LinearLayout changePwdLayout;
    public LinearLayout editAccountLayout;
    public LinearLayout openShopLayout;
    public LinearLayout tradeDetailLayout;
    public LinearLayout feedLayout;
    public LinearLayout likedVideosLayout;
    /**
     * Set when the shop editor is opened from update_information, so the next onResume fetches the
     * store again even though storeName is already filled. It is cleared when that fetch starts.
     */
    public boolean needsReload = false;

    /**
     * Inflated layout, set in onCreateView. selectProfileTab, bindClickListeners, onClick and
     * LoadStoreTask look up further views in it, so it must exist before any of them run.
     */
    public View rootView;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Registers this fragment as click handler on the member rows only; the seller rows get theirs
     * later in bindClickListeners. manage_live and the text_myvideo label are hidden here, and
     * manage_live is still given a handler.
     */
    public final void bindViews(View view) {
        openShopText = (TextView) view.findViewById(R.id.open_a_shop_text);
        profileCover = (ImageView) view.findViewById(R.id.profile_cover);
        translucentLayer = (TextView) view.findViewById(R.id.translucent_layer);
        editAccountLayout = (LinearLayout) view.findViewById(R.id.edit_account);
        editAccountLayout.setOnClickListener(this);
        feedLayout = (LinearLayout) view.findViewById(R.id.feed);
        feedLayout.setOnClickListener(this);
        likedVideosLayout = (LinearLayout) view.findViewById(R.id.liked_videos);
        likedVideosLayout.setOnClickListener(this);
        tradeDetailLayout = (LinearLayout) view.findViewById(R.id.trade_detail);
        tradeDetailLayout.setOnClickListener(this);
        returnsLayout = (LinearLayout) view.findViewById(R.id.returns);
        returnsLayout.setOnClickListener(this);
        changePwdLayout = (LinearLayout) view.findViewById(R.id.change_pwd);
        changePwdLayout.setOnClickListener(this);
        profileLinearLayout = (LinearLayout) view.findViewById(R.id.fragment_profile_linearlayout);
        openShopLayout = (LinearLayout) view.findViewById(R.id.open_a_shop);
        openShopLayout.setOnClickListener(this);

        profileImage = (CircleImageView) view.findViewById(R.id.profile_image);

        pendingOrdersLayout=(LinearLayout) view.findViewById(R.id.pending_orders);
        orderTrackingLayout=(LinearLayout) view.findViewById(R.id.order_tracking);
        returnApplicationLayout=(LinearLayout) view.findViewById(R.id.return_application);
        returnInquiryLayout=(LinearLayout) view.findViewById(R.id.return_inquiry);
        updateInformationLayout=(LinearLayout) view.findViewById(R.id.update_information);
        updateBankInformationLayout=(LinearLayout) view.findViewById(R.id.update_bank_information);
        gotoStoreLayout=(LinearLayout) view.findViewById(R.id.goto_store);
        manageProductLayout=(LinearLayout) view.findViewById(R.id.manage_product);
        manageLiveLayout=(LinearLayout) view.findViewById(R.id.manage_live);
        manageLiveLayout.setVisibility(View.GONE);
        view.findViewById(R.id.text_myvideo).setVisibility(View.GONE);
        manageVideoLayout=(LinearLayout) view.findViewById(R.id.manage_video);
        sellingLayout = (ViewGroup) view.findViewById(R.id.layout_selling);
        noItemLayout = (ViewGroup) view.findViewById(R.id.layout_noitem);
    }

    /**
     * Resets both tab labels to textColor and hides both underline views, then highlights only the
     * given label and shows its underline. For example, (profile_selling, view_profile_selling)
     * leaves the buying label plain with its underline invisible.
     */
    public void selectProfileTab(int profileTabId, int viewId) {
        ((TextView) rootView.findViewById(R.id.profile_buying)).setTextColor(getResources().getColor(
                R.color.textColor));
        ((TextView) rootView.findViewById(R.id.profile_selling)).setTextColor(getResources()
                .getColor(R.color.textColor));
        rootView.findViewById(R.id.view_profile_buying).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.view_profile_selling).setVisibility(View.INVISIBLE);


        ((TextView) rootView.findViewById(profileTabId)).setTextColor(getResources()
                .getColor(R.color.chat_message_self_background));
        rootView.findViewById(viewId).setVisibility(View.VISIBLE);
    }

    /**
     * Must run after bindViews. It calls setOnClickListener on the layout fields that bindViews
     * fills, and those fields are null before then.
     */
    public void bindClickListeners() {
        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.chat).setOnClickListener(this);
        rootView.findViewById(R.id.profile_buying).setOnClickListener(this);
        rootView.findViewById(R.id.profile_selling).setOnClickListener(this);
        rootView.findViewById(R.id.gostore).setOnClickListener(this);
        pendingOrdersLayout.setOnClickListener(this);
        orderTrackingLayout.setOnClickListener(this);
        returnApplicationLayout.setOnClickListener(this);
        returnInquiryLayout.setOnClickListener(this);
        updateInformationLayout.setOnClickListener(this);
        updateBankInformationLayout.setOnClickListener(this);
        gotoStoreLayout.setOnClickListener(this);
        manageProductLayout.setOnClickListener(this);
        manageLiveLayout.setOnClickListener(this);
        manageVideoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.setting:
                intent = new Intent(getActivity(), ActivityNewSetting.class);
                startActivity(intent);
                break;
            case R.id.edit_account:
                intent = new Intent(getActivity(), ActivityEditProfile.class);
                startActivity(intent);
                break;

            case R.id.feed:
                intent = new Intent(getActivity(), ActivityFollowing.class);
                startActivity(intent);
                break;
            case R.id.liked_videos:
                intent = new Intent(getActivity(), ActivityLikedVideos.class);
                startActivity(intent);
                break;
            case R.id.trade_detail:
                intent = new Intent(getActivity(), ActivityProfileOrder.class);
                startActivity(intent);
                break;
            case R.id.returns:
                intent = new Intent(getActivity(), ActivityReturnInquiry.class);
                startActivity(intent);
                break;
            case R.id.change_pwd:
                intent = new Intent(getActivity(), ActivityChangePassword.class);
                startActivity(intent);
                break;
            case R.id.gostore:
                // Go to store
                openShopLayout.performClick();
                break;
            case R.id.open_a_shop:
                // storeStatus "1" opens the shop editor; any other value, including empty, opens the
                // mall screen.
                if (AppConfig.storeStatus.equals("1")) {
                    startActivity(new Intent(getActivity(), ActivityEditShop.class));
                } else {
                    intent = new Intent(getActivity(), ActivityElectronicMall.class);
                    startActivity(intent);
                }
                break;
            case R.id.profile_buying:
                selectProfileTab(R.id.profile_buying, R.id.view_profile_buying);
                // Shows the buying layout and hides the selling one; layout_noitem keeps whatever
                // visibility it had.
                rootView.findViewById(R.id.layout_buying).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_selling).setVisibility(View.GONE);

                // Redraws the member cover, photo and title from AppConfig, replacing any store
                // images the selling tab drew into the same views.
                Glide.with(getActivity()).load(AppConfig.photoCover).into(profileCover);
                Glide.with(getActivity()).load(AppConfig.photo).into(profileImage);
                // The title is the member_center string followed directly by the nickname, with no
                // separator added.
                translucentLayer.setText(getActivity().getResources().getString(R.string.member_center) + AppConfig.nickname);
                break;

            case R.id.profile_selling:
                selectProfileTab(R.id.profile_selling, R.id.view_profile_selling);
                // Only the buying layout is hidden here; one of the two selling-side layouts is
                // then made visible below.
                rootView.findViewById(R.id.layout_buying).setVisibility(View.GONE);

                // An empty storeStatus or "1" shows the no-item layout; the cover, image and title
                // then keep their current values.
                if (AppConfig.storeStatus.isEmpty() || AppConfig.storeStatus.equals("1")) {
                    rootView.findViewById(R.id.layout_noitem).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.layout_selling).setVisibility(View.VISIBLE);

                    // Draws whatever storeCover and storeThumb hold now; before LoadStoreTask
                    // succeeds, these are empty strings.
                    Glide.with(getActivity()).load(storeCover).into(profileCover);
                    Glide.with(getActivity()).load(storeThumb).into(profileImage);
                    // The title is member_center2 followed by storeName; with no store loaded yet,
                    // only the label shows.
                    translucentLayer.setText(getActivity().getResources().getString(R.string.member_center2) + storeName);
                }
                break;
            case R.id.pending_orders:
                intent = new Intent(getActivity(), ActivityPendingOrder.class);
                startActivity(intent);
                break;
            case R.id.order_tracking:
                intent = new Intent(getActivity(), ActivitySellerOrder.class);
                startActivity(intent);
                break;
            case R.id.return_application:
                intent = new Intent(getActivity(), ActivityReturnApplication.class);
                startActivity(intent);
                break;
            case R.id.return_inquiry:
                intent = new Intent(getActivity(), ActivityMallReturnInquiry.class);
                startActivity(intent);
                break;
            case R.id.update_information:
                startActivity(new Intent(getActivity(), ActivityEditShop.class));
                // Marks the store data stale, so the onResume that follows the return from the
                // editor starts LoadStoreTask even with storeName set.
                needsReload = true;
                break;
            case R.id.update_bank_information:
                startActivity(new Intent(getActivity(), ActivityEditSellerBank.class));
                break;
            case R.id.goto_store:
                intent = new Intent(getActivity(), ActivityStoreDetail.class);
                // The store screen gets the signed-in user's username and nickname under the
                // extras user_username and profile_nickname.
                intent.putExtra("user_username", AppConfig.username);
                intent.putExtra("profile_nickname", AppConfig.nickname);
                startActivity(intent);
                break;
            case R.id.manage_product:
                intent = new Intent(getActivity(), ActivityManageProduct.class);
                startActivity(intent);
                break;
            case R.id.manage_live:
                intent = new Intent(getActivity(), ActivityManageLive.class);
                startActivity(intent);
                break;
            case R.id.manage_video:
                // The message is the go_web string, one space, then the manage-video string. The
                // dialog has only an ok button, whose listener just dismisses it.
                DIALOG = getResources().getString(R.string.go_web) + " " + getResources().getString(R.string.electronic_mall_manage_video);
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setMessage(DIALOG);
                adb.setPositiveButton("ok", new DismissDialogListener(this));
                adb.show();
                break;
            case R.id.chat:
                intent = new Intent(getActivity(), ActivityChat.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // entryPage is "profile" only during setup and is set back to "main" before this
        // returns.
        MainActivity.entryPage = "profile";
        // Must precede bindClickListeners and the Glide calls, since both use the fields it fills.
        bindViews(rootView);
        bindClickListeners();
        //bind profile picture
        Glide.with(getActivity()).load(AppConfig.photoCover).into(profileCover);
        Glide.with(getActivity()).load(AppConfig.photo).into(profileImage);
        translucentLayer.setText(getActivity().getResources().getString(R.string.member_center) + AppConfig.nickname);
        // An alpha of 140 out of 255 leaves the title background about 55% opaque.
        translucentLayer.getBackground().setAlpha(140);
        MainActivity.entryPage = "main";
        // storeStatus "3" only swaps the label text; the click still follows the open_a_shop branch.
        if (AppConfig.storeStatus.equals("3")) {
            openShopText.setText(getActivity().getResources().getString(R.string.managment_member));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty token (logged out) stops here. A non-empty
        // tempPath is cleared before onTempPathCleared runs, so the next resume takes the normal
        // branch.
        if(AppConfig.token.isEmpty()){
            MainActivity.goHome();
        }
        else if (!AppConfig.tempPath.isEmpty()) {
            AppConfig.tempPath = "";
            MainActivity.goHome();
        } else {
            // The bottom navigation is shown unless flagPending is set. In that case it is hidden
            // once and the flag is cleared, so the next resume shows it again.
            MainActivity.entryPage = "main";
            MainActivity.bottomNav.setVisibility(View.VISIBLE);
            if(MainActivity.flagPending){
                MainActivity.flagPending = false;
                MainActivity.bottomNav.setVisibility(View.GONE);
            }

            // Show the selling layout when the user has a store
            if (!AppConfig.storeStatus.isEmpty() && !AppConfig.storeStatus.equals("1")) {
                // The same storeStatus rule as the selling tab: empty or "1" shows the no-item
                // layout.
                noItemLayout.setVisibility(View.GONE);
                sellingLayout.setVisibility(View.VISIBLE);

                // Load user's store info
                if (storeName.isEmpty() || needsReload) {
                    // Cleared before the task starts, so a failed fetch is retried on later
                    // resumes only while storeName is still empty.
                    needsReload = false;
                    new LoadStoreTask().execute();
                }
            } else {
                noItemLayout.setVisibility(View.VISIBLE);
                sellingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-static inner task, so it can write the fragment's store fields and views directly.
     * onPreExecute and onPostExecute run on the UI thread around the background request.
     */
    class LoadStoreTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog = null;
        /**
         * Stays false unless the response parses and carries status true; onPostExecute draws only
         * when it is true.
         */
        public boolean status;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate spinner with no title and the loading_text message. It is dismissed in
            // onPostExecute whatever the outcome.
            progressDialog = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public Void doInBackground(Void... params) {
            status = false;

            // Request data for API
            List<NameValuePair> para = new ArrayList<>();
            // Form fields type=list and token are URL-encoded as UTF-8 and posted to
            // AppConfig.LOCAL joined with the api_app_ishowstore string.
            para.add(new BasicNameValuePair("type", "list"));
            // The token is sent; onResume never starts this task while it is empty.
            para.add(new BasicNameValuePair("token", AppConfig.token));

            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost reqest = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_ishowstore));
                reqest.setEntity(new UrlEncodedFormEntity(para, "UTF-8"));

                HttpResponse response = client.execute(reqest);
                HttpEntity entity = response.getEntity();
                String jsonString = EntityUtils.toString(entity, "UTF-8");

                AppLog.logError("api_app_ishowstore", jsonString);

                // Malformed JSON or a missing key throws into the outer catch, and fields assigned
                // before the throw keep their new values. For example, if store_cover_img is
                // missing, status is already true and storeName and storeThumb are updated, so
                // onPostExecute still draws, using the previous storeCover.
                JSONObject jsonObject = new JSONObject(jsonString);
                status = jsonObject.getBoolean("status");
                JSONObject store = jsonObject.getJSONObject("store");
                storeName = store.getString("store_name");
                storeThumb = store.getString("store_thumb_img");
                storeCover = store.getString("store_cover_img");
                // Reading payment in its own try means a store without that array does not throw
                // into the outer catch after the store fields are set.
                try {
                    JSONArray payment = store.getJSONArray("payment");
                    int length = payment.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and after any exception, so the client's connections are always
                // released.
                client.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before the isAdded check, so the spinner closes even when nothing is
            // drawn.
            progressDialog.dismiss();

            // A fragment that has left its activity draws nothing.
            if (status && isAdded()) {
                // Redraws only while the buying tab is hidden, so a late result does not cover
                // the member images on the buying tab. The selling tab reads these fields again
                // when clicked.
                if (rootView.findViewById(R.id.layout_buying).getVisibility() != View.VISIBLE) {
                    Glide.with(getActivity()).load(storeCover).into(profileCover);
                    Glide.with(getActivity()).load(storeThumb).into(profileImage);
                    translucentLayer.setText(getActivity().getResources().getString(R.string.member_center2) + storeName);
                }
            }
        }
    }
}
