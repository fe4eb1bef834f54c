/*
 * Runs the donation screen shown beside a video. onCreateView inflates the layout, and getElem
 * binds the views and builds the chat list. bind_listener routes five clicks to onClick, and a
 * Donate task loads donor data that DonationListParser handles before initDonateList builds the
 * donor adapter. The add-donation click passes checkLogin before dialogDonate. PushDonateTask
 * posts the donor fields, then opens a CreditCardFragment or shows the server's message.
 * refreshTask runs on timerHandler: it is posted after getElem and in onResume, and removed in
 * onPause and onDestroyView. onResume also reloads donor data when the static needsRefresh flag is
 * set.
 */
package app.live.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.CircleImageTransform;
import app.global.LoginDialog;
import app.shop.ui.ChatAdapter;
import app.shop.ui.DonateListAdapter;
import app.shop.ui.LiveChatMessage;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

public class DonateVideoFragment extends Fragment implements View.OnClickListener {

    public ImageView reportImage, addDonateImage;
    public DigitalText countdownText;
    public RecyclerView donorList, chatList;
    public ChatAdapter mChatAdapter;
    public DonateListAdapter mAdapter;
    public TextView donateText, donatorNameText, donateCommentText, donateAmountText, donateDetailText, totalAmountText, video_title;
    public RelativeLayout donateLayout, backLayout, donateListLayout;
    public LinearLayout normalLiveLayout, chatLaout;

    public ImageView openListImage;
    public ScrollView donateScroll;
    public Dialog dialog;
    public ImageView donatorImage;
    public static String streamUrl, chatUrl;
    /**
     * PushDonateTask sends birthYear, month and day as birthday_y, birthday_m and birthday_d, so
     * they must hold the donor's date before that task runs.
     */
    public int time = 0, birthYear, month, day;
    /**
     * PushDonateTask sends these donor form values as name, phone, id_card, address, re_address,
     * amount and said.
     */
    public String donorName, donorPhone, idCard, donorAddress, reAddress, donationAmount, saidCode;
    public Handler mHandler, timerHandler;
    /**
     * This flag is static, so every instance shares it. showDonateInfoDialog resets it to false
     * each time the form opens.
     */
    public static Boolean amountExpanded;


    public boolean started = false, chatHidden = false;
    public ImageView hideChatImage;
    public TextView bottomText;
    /**
     * chatMessages is the list given to the ChatAdapter in initChatList. donations is filled once
     * in getElem.
     */
    public ArrayList<LiveChatMessage> chatMessages, donations;
    public View rootView;
    public static boolean orientationLocked;
    public float lastWidth = 0;
    /**
     * Static flag checked in onResume. When it is set, a new Donate task reloads the donor data
     * and the flag is cleared.
     */
    public static boolean needsRefresh;


    /**
     * Built once per fragment instance. The same Runnable object is both posted and removed, so
     * removeCallbacks cancels any pending run.
     */
    public Runnable refreshTask = new ChatSyncTask(DonateVideoFragment.this);


    /**
     * Must run before bind_listener, initDonateList and the chat methods, because they use the
     * views, lists and adapter set here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void getElem(View v) {
        countdownText = (DigitalText) v.findViewById(R.id.cut_down);

        video_title = (TextView) v.findViewById(R.id.video_title);
        // A blank AppConfig.videoTitle leaves the layout's own title text in place.
        if (!AppConfig.videoTitle.isEmpty()) {
            video_title.setText(AppConfig.videoTitle);
        }


        donateLayout = (RelativeLayout) v.findViewById(R.id.donate_relativelayout);
        hideChatImage = (ImageView) v.findViewById(R.id.video_donate_hide_chat_image);
        reportImage = (ImageView) v.findViewById(R.id.report);
        addDonateImage = v.findViewById(R.id.add_donate_video_image);
        donorList = (RecyclerView) v.findViewById(R.id.donors_recyclerview);
        donateText = (TextView) v.findViewById(R.id.donate_textview);
        donateScroll = (ScrollView) v.findViewById(R.id.donate_scrollview);
        openListImage = (ImageView) v.findViewById(R.id.open_list_img);
        donateListLayout = (RelativeLayout) v.findViewById(R.id.donate_linearlayout);
        donateDetailText = (TextView) v.findViewById(R.id.donate_detail_textview);
        totalAmountText = (TextView) v.findViewById(R.id.donate_total_amount);
        backLayout = (RelativeLayout) v.findViewById(R.id.back);
        normalLiveLayout = (LinearLayout) v.findViewById(R.id.normal_live);
        donatorNameText = (TextView) v.findViewById(R.id.donor_name);
        donateCommentText = (TextView) v.findViewById(R.id.donate_comment);
        donateAmountText = (TextView) v.findViewById(R.id.donate_detail_amount);
        donatorImage = (ImageView) v.findViewById(R.id.donor_image);


        // Each time the view is built, a new empty list replaces this static field. initDonateList
        // later passes whatever list the field holds to DonateListAdapter.
        ActivityLiveYoutube.productItems = new ArrayList<>();

        chatLaout = (LinearLayout) v.findViewById(R.id.video_donate_chat_linearLayout);
        hideChatImage = (ImageView) v.findViewById(R.id.video_donate_hide_chat_image);
        chatList = (RecyclerView) v.findViewById(R.id.video_donate_chat_list_recycler);
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // itself.
                return false;
            }
        });


        bottomText = (TextView) v.findViewById(R.id.video_donate_bottom_text);
        chatMessages = new ArrayList<>();
        donations = new ArrayList<>();
        // This is a copy. Later changes to AppConfig.liveChatEntries do not show up in this list.
        donations.addAll(AppConfig.liveChatEntries);

        // Start syncing chat messages after 1000 ms.
        timerHandler = new Handler();
        // The chat adapter is created here, before refreshTask is first scheduled.
        // appendChatMessage and addQuietMessage both need mChatAdapter to be set.
        initChatList();
        timerHandler.postDelayed(refreshTask, 1000);
    }


    /**
     * Donate.onPostExecute calls this after each donor data load, so every reload replaces the
     * adapter with a new DonateListAdapter.
     */
    public void initDonateList() {
        donorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DonateListAdapter(ActivityLiveYoutube.productItems, DonateVideoFragment.this.getActivity(), DonateVideoFragment.this);
        donorList.setAdapter(mAdapter);
    }

    public final void initChatList() {
        chatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatAdapter = new ChatAdapter(getActivity(), chatMessages, bottomText, chatList);
        chatList.setAdapter(mChatAdapter);
        chatList.scrollToPosition(mChatAdapter.getItemCount());
    }


    /**
     * Sends the donor form on a worker thread and answers on the UI thread. A status of "true"
     * opens a CreditCardFragment for the returned order; any other status shows the reply's
     * message. Every exception is caught and logged.
     */
    public class PushDonateTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {

            HttpClient httpclient = new DefaultHttpClient();
            try {

                HttpPost httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pushdonate));
                // The capacity of 2 is only a starting size; the list grows to hold the 13 fields
                // added below.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("name", donorName));
                nameValuePairs.add(new BasicNameValuePair("id_card", idCard));
                nameValuePairs.add(new BasicNameValuePair("birthday_y", String.valueOf(birthYear)));
                nameValuePairs.add(new BasicNameValuePair("birthday_m", String.valueOf(month)));
                nameValuePairs.add(new BasicNameValuePair("birthday_d", String.valueOf(day)));
                nameValuePairs.add(new BasicNameValuePair("phone", donorPhone));
                nameValuePairs.add(new BasicNameValuePair("re_address", reAddress));
                nameValuePairs.add(new BasicNameValuePair("address", donorAddress));
                nameValuePairs.add(new BasicNameValuePair("payment", "1"));


                nameValuePairs.add(new BasicNameValuePair("amount", donationAmount));
                nameValuePairs.add(new BasicNameValuePair("said", saidCode));


                // The form is URL-encoded as UTF-8, so characters outside ASCII in names and
                // addresses are sent as UTF-8.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse response = httpclient.execute(httppost);
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                AppLog.debug("PushDonateApi", result);

                JSONObject reader = new JSONObject(result);
                // getString throws JSONException when status is absent. The catch below only logs
                // it, so no result dialog appears, and onPostExecute still closes the donate
                // dialog.
                String event = reader.getString("status").toString();

                if (event.equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", reader.getString("cfinvestor_num"));
                    final Fragment creditCardFragment = new CreditCardFragment();
                    creditCardFragment.setArguments(bundle);
                    // Fragment transactions must run on the main thread, but doInBackground runs
                    // on a worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.player_linearlayout, creditCardFragment);
                            // commitAllowingStateLoss does not throw if the activity has already
                            // saved its state, but the replacement can then be lost when the
                            // activity is restored.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new DonateMessageRunnable(this, reader));
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {

            // dialog is the field that dialogDonate sets, so that method must have run before this
            // task finishes.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


        }

        // Lets helper classes reach the fragment that runs this task.
        DonateVideoFragment getFragment() {
            return DonateVideoFragment.this;
        }
    }

    /**
     * Loads the donor data for AppConfig.vidId. DonationListParser gets the parsed reply on the
     * UI thread.
     */
    public class Donate extends AsyncTask<String, Void, String> {
        /**
         * Lets DonationListParser, which receives this task, reach the outer fragment.
         */
        public final DonateVideoFragment donateVideoFragment = DonateVideoFragment.this;
        @Override
        public String doInBackground(String... urls) {

            HttpClient httpclient = new DefaultHttpClient();
            try {

                HttpPost httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_donatedata));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse response = httpclient.execute(httppost);
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                AppLog.debug("DonateDataApi", result);
                JSONObject reader = new JSONObject(result);
                // The parsed reply goes to DonationListParser on the main thread. It is queued
                // there before doInBackground returns, so it runs ahead of onPostExecute.
                getActivity().runOnUiThread(new DonationListParser(this, reader));

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // This runs even when the request failed, so the donor adapter is built over whatever
            // the product list holds at that point.
            initDonateList();
        }
    }

    /**
     * Builds and shows the donate dialog and stores it in dialog, which
     * PushDonateTask.onPostExecute later dismisses. The price area and the send button each get a
     * listener holding the amount field, and the send listener also gets the comment field.
     */
    public final void dialogDonate() {

        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.donate_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        final EditText etDonateAmount = (EditText) dialog.findViewById(R.id.donate_amount);
        LinearLayout priceLayout = (LinearLayout) dialog.findViewById(R.id.price_linearlayout);
        TextView tvDonateSend = (TextView) dialog.findViewById(R.id.send_donation);
        final EditText comment = (EditText) dialog.findViewById(R.id.comment);

        priceLayout.setOnClickListener(new PriceClickListener(this, etDonateAmount));

        tvDonateSend.setOnClickListener(new DonateSubmitClickListener(this, etDonateAmount, comment));

        dialog.show();
    }

    /**
     * Shows the donor details form at 80% of the screen in each direction: a 1080 × 1920 pixel
     * screen gives an 864 × 1536 window. The views are looked up after show(), because an
     * AlertDialog installs a setView layout only when it is first shown, and before that
     * findViewById returns null.
     */
    public void showDonateInfoDialog() {
        amountExpanded = false;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.donate_dialog_infomation);
        AlertDialog dlg = builder.create();
        dlg.show();

        Integer width = (int) (metrics.widthPixels * 0.8);
        Integer height = (int) (metrics.heightPixels * 0.8);
        dlg.getWindow().setLayout(width, height);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final EditText donorNameEdite = (EditText) dlg.findViewById(R.id.donate_name);
        final EditText idrNumber = (EditText) dlg.findViewById(R.id.donate_id);
        final EditText phoneNumber = (EditText) dlg.findViewById(R.id.donate_phone);
        final EditText currentAddress = (EditText) dlg.findViewById(R.id.donate_add);
        final EditText permanentAdderss = (EditText) dlg.findViewById(R.id.donate_permanent_address);
        TextView sendButton = (TextView) dlg.findViewById(R.id.send_donation);

        final ImageView equalAddressImg = (ImageView) dlg.findViewById(R.id.equal_permanent_address_img);
        LinearLayout equalAddressLayout = (LinearLayout) dlg.findViewById(R.id.equal_permanent_address);


        LinearLayout birthDayLayout = (LinearLayout) dlg.findViewById(R.id.donate_birthdate);
        final TextView yearNum = (TextView) dlg.findViewById(R.id.donate_birth_years);
        final TextView monthNum = (TextView) dlg.findViewById(R.id.donate_birth_month);
        final TextView dayNum = (TextView) dlg.findViewById(R.id.donate_birth_day);
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateListener = new DonateDateSetListener(this, yearNum, monthNum, dayNum);

        birthDayLayout.setOnClickListener(new DatePickerClickListener(this, dateListener, calendar));

        equalAddressLayout.setOnClickListener(new VisibilityToggleListener(this, equalAddressImg, currentAddress, permanentAdderss));


        sendButton.setOnClickListener(new ValidateFormClickListener(this, donorNameEdite, idrNumber, phoneNumber, permanentAdderss, currentAddress, yearNum, monthNum, dayNum, dlg));
        donorNameEdite.setOnFocusChangeListener(new NameFocusListener(this, donorNameEdite));

        dlg.show();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows AppConfig.cfWarning under the donate_warning title. OK goes to StartTaskClickListener
     * and cancel goes to DismissListener, and each holds this fragment.
     */
    public void showDonateWarningDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(getActivity().getResources().getString(R.string.donate_warning))
                .setMessage(AppConfig.cfWarning).setPositiveButton("ok", new StartTaskClickListener(this))
                .setNegativeButton("cancel", new DismissListener(this)).show();
    }

    /**
     * Shrinks the donor list from 203 dp wide to 0; at density 2.0 that is 406 px down to 0.
     * OpenListAnimListener receives the layout along with the animation events.
     */
    public void slideOut(final View mainLayout) {
        int finalWidth = (int) dpToPx(203, getActivity());
        ValueAnimator widthAnim = createWidthAnimator(mainLayout, finalWidth, 0);
        widthAnim.addListener(new OpenListAnimListener(this, mainLayout));
        widthAnim.start();
    }

    /**
     * Chooses by visibility alone: only GONE slides in, while VISIBLE and INVISIBLE both slide
     * out.
     */
    public void toggleDonateList() {
        if (donateListLayout.getVisibility() == View.GONE) {
            slideIn(donateListLayout);
        } else {
            slideOut(donateListLayout);
        }
    }

    /**
     * Returns the animator unstarted. Each value between start and end goes to WidthAnimListener
     * with mainLayout, and callers add their own listener before starting it.
     */
    public ValueAnimator createWidthAnimator(final View mainLayout, final int start, final int end) {
        ValueAnimator widthAnimator = ValueAnimator.ofInt(start, end);
        widthAnimator.addUpdateListener(new WidthAnimListener(this, mainLayout));
        return widthAnimator;
    }

    /**
     * Inserts at the current item count, after the last item, then scrolls to the new last index.
     * With 4 messages, the new one goes to position 4, the count becomes 5, and the scroll target
     * is 4.
     */
    public final void appendChatMessage(String userName, String text, String color, String time, String icon, String messageType, String lang, String verify) {


        mChatAdapter.addMessage(userName, text, color, time, icon, messageType, lang, verify, mChatAdapter.getItemCount());

        int count = mChatAdapter.getItemCount() - 1;
        chatList.smoothScrollToPosition(count);
    }

    /**
     * Makes the layout visible first so that its growth from 0 to 203 dp can be seen.
     * CloseIconAnimListener handles the animation events.
     */
    public void slideIn(final View mainlayout) {
        mainlayout.setVisibility(View.VISIBLE);
        int finalWidth = (int) dpToPx(203, getActivity());
        ValueAnimator widthAnim = createWidthAnimator(mainlayout, 0, finalWidth);
        widthAnim.addListener(new CloseIconAnimListener(this));
        widthAnim.start();
    }

    public final void addQuietMessage(String userName, String text, String color, String time, String icon, String messageType, String lang, String verify) {
        mChatAdapter.addMessage(userName, text, color, time, icon, messageType, lang, verify, mChatAdapter.getItemCount());
    }

    /**
     * Routes five views to onClick, which tells them apart by id. The view fields must already be
     * set by getElem.
     */
    public void bind_listener() {
        openListImage.setOnClickListener(this);
        donateText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        hideChatImage.setOnClickListener(this);
        addDonateImage.setOnClickListener(this);
    }

    /**
     * Reads the first video item's type, so AppConfig.videoList must not be empty. An empty token
     * shows the login dialog and returns false.
     */
    public final boolean checkLogin() {

        String videoType = AppConfig.videoList.get(0).type;
        if (AppConfig.token.isEmpty()) {
            if (videoType.equals("youtube")) {
                new LoginDialog(getActivity(), ActivityVideoYoutube.callbackManager).show();
            } else {
                new LoginDialog(getActivity(), ActivityVideoIshowlife.callbackManager).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Multiplies by the screen density: 203 dp at density 3.0 gives 609.0 px, which callers
     * truncate to int.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDisplayDensity(context);
    }

    public static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }


    /**
     * getElem runs before bind_listener, because the listeners go onto the views it looks up. The
     * donor list starts open with the close icon while a Donate task loads its data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_donate_video, container, false);

        Fresco.initialize(getActivity());

        AppConfig.currentPage = "product";
        mHandler = new Handler();

        getElem(rootView);

        donateListLayout.setVisibility(View.VISIBLE);
        openListImage.setImageResource(R.drawable.close_list_icon);

        bind_listener();

        new Donate().execute();

        normalLiveLayout.setVisibility(View.VISIBLE);
        return rootView;


    }


    /**
     * Fills the donor detail panel and switches to it from the donate panel. commont goes to the
     * name text and investor goes to the comment text. Glide loads imageUrl center-cropped into a
     * circle, using the member drawable on error.
     */
    public void showDonor(String commont, String investor, String amount, String imageUrl) {
        donatorNameText.setText(commont);
        donateCommentText.setText(investor);
        donateAmountText.setText(amount);
        com.bumptech.glide.DrawableTypeRequest imageRequest2 = com.bumptech.glide.Glide.with(getActivity()).load(imageUrl);
        imageRequest2.centerCrop();
        imageRequest2.error(R.drawable.member);
        imageRequest2.transform(new CircleImageTransform(getActivity()));
        imageRequest2.into(donatorImage);


        donateLayout.setVisibility(View.GONE);
        donateScroll.setVisibility(View.VISIBLE);
        donateDetailText.setVisibility(View.VISIBLE);
        donateText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        donateText.setTextColor(Color.parseColor("#FF821E"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_donate_video_image:
                // When the token is empty, checkLogin has already shown the login dialog, so
                // nothing more happens here.
                if (!checkLogin()) {
                    return;
                }

                dialogDonate();
                break;

            case R.id.back:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AppConfig.fullScreen = false;
                break;
            case R.id.donate_textview:
                donateLayout.setVisibility(View.VISIBLE);
                donateScroll.setVisibility(View.GONE);
                donateDetailText.setVisibility(View.GONE);
                // Reverses showDonor: the donate panel returns and the tab goes back to orange
                // with white text.
                donateText.setBackgroundColor(Color.parseColor("#FF821E"));
                donateText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.open_list_img:
                // A visible list slides out. Any other state goes through toggleDonateList, which
                // slides in only when the list is GONE.
                if (donateListLayout.getVisibility() == View.VISIBLE) {
                    slideOut(donateListLayout);
                } else {
                    toggleDonateList();
                }
                break;
            case R.id.video_donate_hide_chat_image:
                chatHidden = !chatHidden;
                if (chatHidden) {
                    // INVISIBLE hides the chat but keeps its space in the layout.
                    chatLaout.setVisibility(View.INVISIBLE);
                } else {
                    chatLaout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending refreshTask keeps the sync from running after the view is gone.
        timerHandler.removeCallbacks(refreshTask);
    }


    @Override
    public void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(refreshTask);

    }

    @Override
    public void onResume() {
        super.onResume();
        timerHandler.postDelayed(refreshTask, 1000);

        if (needsRefresh) {
            // The flag is static, so whichever instance resumes first reloads the data and clears
            // it.
            new Donate().execute();
            needsRefresh = false;
        }


    }

}
